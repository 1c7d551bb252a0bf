/*
 * Adds an Authorization header to each outgoing OkHttp request according to a switchable mode. It
 * takes the user access token or, if that is empty, the guest token from the mediator. Bearer mode
 * sends "Bearer " plus the token, gateway mode sends the bare token, custom mode sends a
 * caller-supplied header map, and no-auth mode sends nothing. The mode setters may be called from
 * any thread between requests. The authenticator reads isUsingBearer so that it retries in the
 * matching form.
 */
package com.dorrelia.network

import com.dorrelia.constants.AuthType
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.KoinComponent
import org.koin.core.inject

class RequestAuthInterceptor : Interceptor, KoinComponent {

    private val tokenMediator: TokenMediator by inject()

    @Volatile
    private var _authType: AuthType = AuthType.TypeBearer
    @Volatile
    private var customHeader: Map<String, String> = emptyMap()

    /**
     * Whether the current mode sends "Bearer " + token, so a retried request can take the same form.
     */
    val isUsingBearer: Boolean
        get() = _authType is AuthType.TypeBearer

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        var token: String? = tokenMediator.getAccessTokenViaMediator()
        if (token.isNullOrEmpty()) {
            token = tokenMediator.getGuestAccessTokenViaMediator()
        }
        // When neither token is set, no header is added in any mode, not even the custom headers.
        if (!token.isNullOrEmpty()) {
            when (_authType) {
                is AuthType.TypeBearer -> {
                    requestBuilder.addHeader(AUTHORIZATION_LABEL, "$BEARER_LABEL$token")
                }
                is AuthType.TypeNoAuth -> {

                }
                is AuthType.TypeGateway -> {
                    // Gateway mode sends the raw token with no prefix; the authenticator retries
                    // in the form of the current mode too.
                    requestBuilder.addHeader(AUTHORIZATION_LABEL, token)
                }
                is AuthType.TypeCustom -> {
                    customHeader.forEach {
                        requestBuilder.addHeader(it.key, it.value)
                    }
                }
            }
        }
        return chain.proceed(requestBuilder.build())
    }

    fun useAuth() {
        _authType = AuthType.TypeBearer
    }

    fun useGatewayAuth() {
        _authType = AuthType.TypeGateway
    }

    fun noAuth() {
        _authType = AuthType.TypeNoAuth
    }

    fun useCustomAuth(header: Map<String, String>) {
        // The map is written before the mode, so a thread that reads TypeCustom through the
        // volatile field also sees this map.
        customHeader = header
        _authType = AuthType.TypeCustom
    }

    companion object {
        const val AUTHORIZATION_LABEL = "Authorization"
        const val BEARER_LABEL = "Bearer "
    }
}
