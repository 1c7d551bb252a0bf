/*
 * Handles OkHttp authentication challenges. When a request comes back 401 from a path without an
 * "auth" segment, it asks the token mediator to refresh using the stored refresh token. It then
 * retries the request with whatever access token the mediator holds. Any other challenge, or a
 * refresh whose result code is 401, 403 or 500, ends in a debounced logout event and no retry. The
 * retry header follows the mode of the injected request interceptor, so both must agree on the
 * form of the token.
 */
package com.dorrelia.network

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.dorrelia.config.CommonBuildConfig
import com.dorrelia.utils.DeviceUtil
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.KoinComponent
import org.koin.core.inject

class RefreshTokenAuthenticator(
    private val context: Context
) : Authenticator, KoinComponent {

    /**
     * Elapsed-realtime milliseconds of the last debounced logout run; it is only read and written
     * while the authenticator's lock is held.
     */
    @Volatile
    private var lastForceLogoutTime: Long = 0L

    object FieldPath{
        const val FIELD_REFRESH_TOKEN = "refresh_token"
        const val FIELD_CLIENT_ID = "client_id"
        const val FIELD_CLIENT_SECRET = "client_secret"
        const val FIELD_DEVICE_ID = "device_id"
        const val FIELD_DEVICE_NAME = "device_name"
    }

    private val tokenMediator : TokenMediator by inject()

    private val requestAuthInterceptor : RequestAuthInterceptor by inject()

    private val commonBuildConfig : CommonBuildConfig by inject()

    companion object {
        private const val PATH_LOGIN = "auth"
        private const val MAX_REFRESH_COUNT = 2
        private const val DEBOUNCE_INTERVAL = 5000L
    }

    /**
     * Runs under the instance lock, so concurrent 401s refresh one at a time and each retry reads
     * the token stored by the refresh before it.
     */
    override fun authenticate(route: Route?, response: Response): Request? = synchronized(this) {
        Log.d(RefreshTokenAuthenticator::class.java.simpleName, "Authenticate: $response")
        // A 401 from a path with an "auth" segment (login, token refresh) is never retried, so a
        // failed login or refresh cannot fall into a refresh loop.
        if (response.code == 401 && !response.request.url.pathSegments.contains(PATH_LOGIN)) {
            Log.w(this::class.java.simpleName, "Unauthorized: $response")
            val url = response.request.url.toUrl().toString()
            val isVademecum = url.contains("api/v3/")
            val refreshToken = tokenMediator.getRefreshTokenViaMediator()
            // With no stored refresh token, the refresh is skipped and the request is still
            // retried with the current access or guest token.
            if(refreshToken.isNullOrEmpty().not()){
                val params = constructRequestParams(refreshToken)
                val responseCode = tokenMediator.executeRefreshTokenViaMediator(params, MAX_REFRESH_COUNT)
                Log.e("Authenticator ☠️", "Response Code : $responseCode, Block : ${isBlockToRefresh(responseCode)}")
                // For example, a refresh result of 401 returns null, which makes OkHttp hand the
                // original 401 back to the caller; a 200 falls through to the retry.
                if (isBlockToRefresh(responseCode)) {
                    sendLogOutEvent(url)
                    return null
                }
            }

          // The retry takes the header form of the interceptor's mode: the raw token in gateway
          // mode, "Bearer " + token in the default bearer mode.
          return reWriteRequest(response.request,tokenMediator,!requestAuthInterceptor.isUsingBearer)
        }
        // Reached for every response that is not a 401 from a non-auth path, including 401s from
        // the login or refresh calls themselves.
        sendLogOutEvent(response.request.url.toUrl().toString())
        return null
    }

    private fun sendLogOutEvent(url : String){
        // URLs ending in the auth path never raise a logout event.
        if(!url.endsWith(PATH_LOGIN)){
            launchWithDebounce {
            }
        }
    }

    /**
     * The old Authorization header is removed first because the interceptor may already have added
     * one, and addHeader would otherwise add a second.
     */
    private fun reWriteRequest(originalRequest : Request, tokenMediator: TokenMediator, isUsingGateway : Boolean) : Request{
        var accessToken = tokenMediator.getAccessTokenViaMediator()
        if (accessToken.isEmpty()) {
            accessToken = tokenMediator.getGuestAccessTokenViaMediator()
        }
        // Only bearer mode keeps the prefix, since the caller passes the negation of
        // isUsingBearer; gateway, no-auth and custom modes all retry with the bare token. With
        // both tokens empty in bearer mode, the header is just "Bearer ".
        val prefix = if (isUsingGateway) "" else RequestAuthInterceptor.BEARER_LABEL
        return originalRequest.newBuilder()
            .removeHeader(RequestAuthInterceptor.AUTHORIZATION_LABEL)
            .addHeader(RequestAuthInterceptor.AUTHORIZATION_LABEL, prefix + accessToken)
            .build()
    }

    /**
     * Builds the refresh form from the refresh token, the client credentials read from the config
     * map under SecretConfig keys, and the device's id and brand-and-model name. Each credential
     * falls back to the given default when its key is absent.
     */
    private fun constructRequestParams(refreshToken: String): HashMap<String, String> {
        return hashMapOf(
            FieldPath.FIELD_REFRESH_TOKEN to refreshToken,
            FieldPath.FIELD_CLIENT_ID to commonBuildConfig.getConfigFromMap(SecretConfig.RG_API_KEY, ""),
            FieldPath.FIELD_CLIENT_SECRET to commonBuildConfig.getConfigFromMap(SecretConfig.RG_API_SECRET, ""),
            FieldPath.FIELD_DEVICE_ID to DeviceUtil.getUniquePermanentDeviceId(context),
            FieldPath.FIELD_DEVICE_NAME to DeviceUtil.getDeviceBrandAndModel(),
        )
    }

    /**
     * Skips the block if the previous run was under 5000 ms ago. For example, a last run at 9000
     * and now at 12000 gives 3000, so the block is skipped. The timestamp starts at 0, so a call
     * in the first 5000 ms of device uptime is also skipped.
     */
    private fun launchWithDebounce(block : () -> Unit){
        val now = SystemClock.elapsedRealtime()
        if(now - lastForceLogoutTime < DEBOUNCE_INTERVAL) return
        block()
        lastForceLogoutTime = SystemClock.elapsedRealtime()
    }

    /**
     * Refresh result codes that end the session instead of allowing a retry.
     */
    private fun isBlockToRefresh(code: Int): Boolean {
        return code == 403
                || code == 401
                || code == 500
    }
}
