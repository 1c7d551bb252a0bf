package com.dorrelia.network

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request and its response; [plugin] is the network plugin of a debug inspector, which has
 * nothing to receive here.
 */
class AppsLogInterceptor(private val plugin: AppsNetworkFlipperPlugin) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Log.d(TAG, "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        // Only the status line is logged; the body is not read, so the caller can still consume
        // it.
        Log.d(TAG, "<-- ${response.code} ${request.method} ${request.url}")
        return response
    }

    companion object {
        private const val TAG = "AppsLogInterceptor"
    }
}
