package com.dorrelia.network

import android.content.Context
import android.net.Uri
import com.dorrelia.BuildConfig
import com.dorrelia.data.request.ContentUriRequestBody
import com.dorrelia.data.response.error.BackendException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The injected context and mediator are resolved from Koin on first read, so Koin must be started
 * before these functions run.
 */
object NetworkUtils : KoinComponent {

    private val context: Context by inject()
    private val errorMessageNetworkMediator: ErrorMessageNetworkMediator by inject()

    /**
     * Both base urls are fixed at build time by BuildConfig.
     */
    fun getBaseUrl(): String = BuildConfig.BASE_URL

    fun getBaseUrlV3(): String = BuildConfig.BASE_URL_V3

    /**
     * Sent as a form field under the multipart/form-data media type.
     */
    fun createRequestBodyFromString(value: String): RequestBody = value.toRequestBody(MultipartBody.FORM)

    /**
     * The part streams the content the uri names, under the uri's last path segment as file name.
     */
    fun createPartFromUri(partName: String, uri: Uri): MultipartBody.Part =
        MultipartBody.Part.createFormData(partName, uri.lastPathSegment, ContentUriRequestBody(context.contentResolver, uri))

    /**
     * A backend error shows the backend's message; other failures the translated timeout,
     * no-connection or general text.
     */
    fun generateNetworkErrorMessage(context: Context, throwable: Throwable): String = when (throwable) {
        is BackendException -> throwable.message.orEmpty()
        is SocketTimeoutException -> errorMessageNetworkMediator.errorTimeOut
        is UnknownHostException, is ConnectException -> errorMessageNetworkMediator.errorNoConnection
        else -> errorMessageNetworkMediator.errorGeneral
    }
}
