/*
 * Retrofit declaration of the token refresh endpoint: a form-encoded POST with one field per map
 * entry, whose body parses into a success wrapper holding refresh-token responses.
 */
package com.dorrelia.network

import com.dorrelia.data.response.RefreshTokenResponse
import com.dorrelia.data.response.SuccessResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthenticationWebService {

    @FormUrlEncoded
    @POST("api/v3/auth/refresh-token")
    fun refreshTokenSynchronous(
        @FieldMap params: Map<String, String>
    ) : Call<SuccessResponse<List<RefreshTokenResponse>>>
}
