/*
 * Keeps access, guest and refresh tokens in the local data source and renews them through a
 * synchronous refresh call to the authentication service. A raw guest-token JSON string is parsed
 * and stored by saveGuestTokenViaMediator. executeRefreshTokenViaMediator retries the refresh call
 * and passes the first token entry of a 2xx response to processTokenResult. That last step chooses
 * logged-in or guest storage by whether an access token is already stored.
 */
package com.dorrelia.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.dorrelia.data.response.GuestTokenResponse
import com.dorrelia.ext.isValidJson
import com.dorrelia.presistance.RoboguruLocalDataSource
import okhttp3.OkHttpClient
import java.io.IOException
import java.io.StringReader

class TokenMediatorImpl(
    private val roboguruLocalDataSource: RoboguruLocalDataSource,
    private val authenticationService: AuthenticationService,
    private val okHttpClient: OkHttpClient,
    ): TokenMediator {
    override fun isLogin(): Boolean = true

    override fun getAccessTokenViaMediator(): String = roboguruLocalDataSource.getAccessToken()

    override fun getGuestAccessTokenViaMediator(): String = roboguruLocalDataSource.getGuestToken()

    override fun getRefreshTokenViaMediator(): String = roboguruLocalDataSource.getRefreshToken()

    override fun saveTokenViaMediator(token: String) {

    }
    fun saveGuestTokenViaMediator(strGuestTokenResponse: String){
        // Empty input, or input that fails isValidJson, gives null, so nothing is stored.
        val guestToken = if (strGuestTokenResponse.isNotEmpty() && strGuestTokenResponse.isValidJson()) {
            val reader = JsonReader(StringReader(strGuestTokenResponse))
            // Lenient mode lets Gson accept loosely formed JSON that strict parsing would reject.
            reader.isLenient = true
            val type = object : TypeToken<GuestTokenResponse>() {}.type
            Gson().fromJson<GuestTokenResponse>(reader, type) } else null
        guestToken?.let{
            roboguruLocalDataSource.setGuestToken(it.token)
            roboguruLocalDataSource.setRefreshToken(it.refreshToken)
        }
    }

    override fun executeAccessTokenViaMediator(paramsMap: Map<String, String>, maxRetry: Int): Int {
        return 1
    }
    /**
     * Returns the code of the first 2xx response that carries a token entry, otherwise 401. With
     * maxRetry 3, at most three calls run: retry counts 1, 2, then 3 and the loop breaks. A
     * maxRetry of 0 or less returns 401 without any call. An IOException from execute ends the
     * loop and propagates to the caller.
     */
    @Throws(IOException::class)
    override fun executeRefreshTokenViaMediator(paramsMap: Map<String, String>, maxRetry: Int): Int {
        var refreshCall = authenticationService.getRefreshTokenSync(paramsMap)
        var retry = 0
        while (maxRetry > 0) {
            val refreshResponse = refreshCall.execute()
            if (refreshResponse.isSuccessful) { //2xx
                // A 2xx response whose data is missing or empty counts as a failed attempt and is
                // retried.
                val tokenData = refreshResponse.body()?.data?.firstOrNull()
                if (tokenData != null) {
                    processTokenResult(tokenData.token, tokenData.refreshToken, tokenData.name, tokenData.email)
                    return refreshResponse.code()
                }
            }
            if (++retry >= maxRetry) break
            // an executed call cannot run again, so retry with a fresh copy
            refreshCall = refreshCall.clone()
        }

        return 401
    }

    @Synchronized //only 1 thread can manage token setter
    private fun processTokenResult(
        accessToken: String,
        refreshToken: String,
        name: String,
        email: String
        ) {
        val infoLog = """
            accessToken : $accessToken
            refreshToken : $refreshToken
            name : $name
            email : $email
        """.trimIndent()
        // A stored access token marks a logged-in user; otherwise the new access token is stored
        // as the guest token. The refresh token is saved either way.
        if (roboguruLocalDataSource.getAccessToken().isNotEmpty()){ //already login
            roboguruLocalDataSource.setAccessToken(accessToken)
            roboguruLocalDataSource.setRefreshToken(refreshToken)
        } else {
            val guestToken = GuestTokenResponse(accessToken, refreshToken, "student")
            roboguruLocalDataSource.setGuestToken(guestToken.token)
            roboguruLocalDataSource.setRefreshToken(guestToken.refreshToken)
        }

    }

    override fun logOut() {

    }
}
