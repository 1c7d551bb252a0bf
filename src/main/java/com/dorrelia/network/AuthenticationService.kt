/*
 * Passes the refresh form fields straight to the web service and returns the Retrofit call without
 * running it, so the caller chooses whether to execute or enqueue it.
 */
package com.dorrelia.network

import com.dorrelia.data.response.RefreshTokenResponse
import com.dorrelia.data.response.SuccessResponse
import retrofit2.Call

class AuthenticationService(private val authenticationWebService: AuthenticationWebService) {

    fun getRefreshTokenSync(params: Map<String, String>): Call<SuccessResponse<List<RefreshTokenResponse>>> {
        return authenticationWebService.refreshTokenSynchronous(params)
    }
}
