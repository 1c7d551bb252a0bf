/*
 * Holds the result of a token refresh: a new token, a refresh token and an expiry, plus a name and
 * email. The getters return 0L or an empty string where Gson left a field null, so a missing
 * expiry reads as 0.
 */
package com.dorrelia.data.response

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName("expires_in")
    private val _expiresIn: Long? = 0L,
    @SerializedName("refresh_token")
    private val _refreshToken: String? = "",
    @SerializedName("token")
    private val _token: String? = "",
    @SerializedName("name")
    private val _name: String? = "",
    @SerializedName("email")
    private val _email: String? = "",
) {

    val expiresIn: Long
        get() = _expiresIn ?: 0L

    val refreshToken: String
        get() = _refreshToken.orEmpty()

    val token: String
        get() = _token.orEmpty()

    val name: String
        get() = _name.orEmpty()

    val email: String
        get() = _email.orEmpty()
}
