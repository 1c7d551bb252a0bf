/*
 * Holds the token, refresh token and role returned for a guest session; each getter returns an
 * empty string where Gson left a field null.
 */
package com.dorrelia.data.response

import com.google.gson.annotations.SerializedName

data class GuestTokenResponse(
    @SerializedName("token")
    private val _token: String? = "",
    @SerializedName("refreshToken")
    private val _refreshToken: String? = "",
    @SerializedName("role")
    private val _role: String? = "",
) {

    val token: String
        get() = _token.orEmpty()

    val refreshToken: String
        get() = _refreshToken.orEmpty()

    val role: String
        get() = _role.orEmpty()
}
