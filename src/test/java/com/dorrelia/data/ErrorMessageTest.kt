/*
 * Checks how a failed call turns into the text the user sees. One path builds the repository over
 * a Retrofit service whose OkHttp interceptor answers every request with a fixed status and JSON
 * body, then reads the message of the resulting BackendException. The other path feeds exceptions
 * to NetworkUtils.generateNetworkErrorMessage after storing translation texts in the preferences.
 * Both tests take their dependencies from the Koin graph that AppGraph starts once and then
 * reuses.
 */
package com.dorrelia.data

import android.content.Context
import com.airbnb.mvrx.Fail
import com.dorrelia.AppGraph
import com.dorrelia.data.response.error.BackendException
import com.dorrelia.network.NetworkUtils
import com.dorrelia.presistance.ForumPrefKey
import com.dorrelia.presistance.RoboguruPreferences
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** What a failed call tells the user: the backend's error body, else the translated network text. */
@RunWith(RobolectricTestRunner::class)
class ErrorMessageTest {

    private val koin = AppGraph.koin()

    /** The app's repository over a web service whose calls all answer [code] with [body]. */
    private fun backendMessage(code: Int, body: String): String? = runBlocking {
        // The interceptor never calls chain.proceed, so no request leaves the process, and every
        // call gets the given code and body whatever its path.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        // Retrofit needs a base URL to build request URLs, but the interceptor answers before any
        // connection is made, so that host is never reached.
        val service = Retrofit.Builder().baseUrl(NetworkUtils.getBaseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(RoboguruWebService::class.java)
        // Only the web service is built by hand; everything else comes from the graph. The casts
        // make the test fail with ClassCastException if the result is not a Fail or its error is
        // not a BackendException.
        val repository = RoboguruRepository(koin.get(), RoboguruRemoteDataSource(service, koin.get(), koin.get()), koin.get())
        ((repository.getForumGroupsHome() as Fail).error as BackendException).message
    }

    @Test
    fun backendExceptionTakesTheFirstOfDescriptionOtherErrorsMessageError() {
        // Precedence: the first error_description entry wins over other_errors, message and error.
        assertEquals("first", backendMessage(400, """{"error_description":[{"message":"first"},{"message":"second"}],
            "other_errors":[{"message":"other"}],"message":"msg","error":"err"}"""))
        assertEquals("other", backendMessage(400, """{"other_errors":[{"message":"other"}],"message":"msg","error":"err"}"""))
        // Status 500 shows that the status code does not change which field is picked.
        assertEquals("msg", backendMessage(500, """{"message":"msg","error":"err"}"""))
        // An empty message counts as absent, so the text falls through to the error field.
        assertEquals("err", backendMessage(403, """{"message":"","error":"err"}"""))
        // A 200 body without any of these fields still ends up as a Fail, and its BackendException
        // carries an empty message.
        assertEquals("", backendMessage(200, """{"code":200,"status":"OK"}"""))
    }

    @Test
    fun networkErrorMessageShowsTheBackendsMessageOrTheTranslatedText() {
        // The expected strings below are exactly these stored values, looked up by the three keys.
        koin.get<RoboguruPreferences>().saveString(ForumPrefKey.TRANSLATIONS, """{"roboguru-rn_error_timeout":"Waktu habis",
            "roboguru-rn_error_no_connection":"Tidak ada koneksi","roboguru-rn_error_general":"Terjadi kesalahan"}""")
        val context = koin.get<Context>()

        // A BackendException's own message passes through untranslated, while a timeout, a refused
        // connection and any other exception each map to their own key.
        assertEquals("Grade x not found", NetworkUtils.generateNetworkErrorMessage(context, BackendException("Grade x not found")))
        assertEquals("Waktu habis", NetworkUtils.generateNetworkErrorMessage(context, SocketTimeoutException()))
        assertEquals("Tidak ada koneksi", NetworkUtils.generateNetworkErrorMessage(context, ConnectException()))
        assertEquals("Terjadi kesalahan", NetworkUtils.generateNetworkErrorMessage(context, IllegalStateException()))
    }
}
