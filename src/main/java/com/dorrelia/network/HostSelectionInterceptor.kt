/*
 * OkHttp interceptor that sends requests to a switchable host by replacing the base origin text in
 * each request URL. The host is held in a volatile field, so a setter called on any thread affects
 * later requests. It starts as the base origin, which makes intercept pass requests through
 * unchanged until a setter chooses another value.
 */
package com.dorrelia.network

import okhttp3.Interceptor
import okhttp3.Response

class HostSelectionInterceptor : Interceptor {

    @Volatile private var _host: String? = null

    private val defaultHost: String by lazy { NetworkUtils.getBaseUrlV3() }

    private val baseOriginHost: String by lazy { NetworkUtils.getBaseUrl() }

    /**
     * Property initializers and init blocks run in declaration order, so this must stay below the
     * lazy delegates that it reads.
     */
    init { setToBaseOriginHost() }

    private val host: String
        get() = _host ?: ""

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // Swap the host value
        if (host.isNotBlank() && !isSameHost()) {
            // This is a case-sensitive text replace over the whole URL; a URL that does not
            // contain baseOriginHost comes out unchanged.
            val newUrl = request.url.toUrl().toString().replace(baseOriginHost, host, false)
            request = request.newBuilder().url(newUrl).build()
        }

        return chain.proceed(request)
    }

    /**
     * The base origin is trimmed and compared ignoring case. host is trimmed only when it was set
     * through setHost.
     */
    private fun isSameHost(): Boolean =
        baseOriginHost.trim().equals(host, true)

    fun setHost(newHost: String) {
        _host = newHost.trim()
    }

    /**
     * The prefix is appended with no separator, so any slash must be part of it.
     */
    fun setToDefaultHostWithPrefix(prefix: String = "") {
        _host = defaultHost + prefix
    }

    fun setToDefaultHost() {
        _host = defaultHost
    }

    fun setToBaseOriginHost() {
        _host = baseOriginHost
    }
}
