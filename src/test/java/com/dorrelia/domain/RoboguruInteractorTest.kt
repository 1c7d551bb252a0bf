/*
 * Exercises the interactor and the token handling behind it, through the app's Koin graph, against
 * the HTTP server that StubServer runs. Before each test the preferences hold a refresh token and
 * an access token the server rejects, so the first authenticated call takes the refresh path. Two
 * tests call the auth pieces directly: RefreshTokenAuthenticator is handed a 401 response built by
 * hand, and TokenMediatorImpl runs over a client whose interceptor returns a fixed token body.
 */
package com.dorrelia.domain

import android.content.Context
import android.net.Uri
import android.provider.Settings
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.dorrelia.AppGraph
import com.dorrelia.StubServer
import com.dorrelia.data.request.RoboguruMetaFile
import com.dorrelia.network.AuthenticationService
import com.dorrelia.network.AuthenticationWebService
import com.dorrelia.network.NetworkUtils
import com.dorrelia.network.RefreshTokenAuthenticator
import com.dorrelia.network.RequestAuthInterceptor
import com.dorrelia.network.TokenMediatorImpl
import com.dorrelia.presistance.RoboguruLocalDataSource
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The API calls and auth through the app's Koin graph against the stub server. */
@RunWith(RobolectricTestRunner::class)
class RoboguruInteractorTest {

    private val koin = AppGraph.koin()
    private val interactor: RoboguruInteractor = koin.get()
    private val localData: RoboguruLocalDataSource = koin.get()

    /**
     * As the JS side leaves the preferences after sign-in, with an access token the server no
     * longer takes; the device has its id.
     */
    @Before
    fun signedInWithExpiredToken() {
        // The same ANDROID_ID value JsSide sets for the app, written before any call is made.
        Settings.Secure.putString(koin.get<Context>().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        localData.setRefreshToken("refresh-siswa-contoh")
        localData.setAccessToken("expired-token")
    }

    /**
     * Unwraps a Success. A Fail or any other Async state throws with the state in the message, and
     * so does a Success whose value is null.
     */
    private fun <T> success(async: Async<T>): T = (async as? Success)?.invoke() ?: throw AssertionError("not a success: $async")

    @Test
    fun gradesThenTheirLessons() = runBlocking {
        // grades[1] is "Kelas 11", so its lessons must all carry groupSerial "kelas-11", and an
        // unknown serial yields a Fail carrying the server's message.
        val grades = success(interactor.getForumGroupsHome("camera"))
        assertEquals(listOf("Kelas 10", "Kelas 11", "Kelas 12"), grades.map { it.displayName })

        val lessons = success(interactor.getForumSubject(grades[1].serial))
        assertEquals(listOf("Matematika", "Biologi"), lessons.map { it.displayName })
        assertEquals(setOf("kelas-11"), lessons.map { it.groupSerial }.toSet())
        assertEquals("Grade kelas-99 not found", (interactor.getForumSubject("kelas-99") as Fail).error.message)
    }

    @Test
    fun uploadAnswersAUrlServingTheSameBytes() = runBlocking {
        // The bytes follow a pattern that wraps at 256 (index 9 gives 279, stored as 23), so a
        // truncated or reordered upload would show up in the array comparison.
        val bytes = ByteArray(5000) { (it * 31).toByte() }
        val file = File(koin.get<Context>().cacheDir, "soal.jpg").apply { writeBytes(bytes) }

        val uploaded = success(interactor.uploadFileToS3(RoboguruMetaFile("roboguru", file.path, file.name, "image/jpeg", Uri.fromFile(file))))

        // The URL is read directly rather than through the app, so this checks what the server
        // stored and serves.
        assertArrayEquals(bytes, URL(uploaded.s3Url).readBytes())
    }

    @Test
    fun expiredTokenIsRefreshedStoredAndTheCallRetried() = runBlocking {
        // The first call meets the rejected token and stores a refreshed one. The second call must
        // reuse that token, and an unchanged value shows no second refresh happened.
        success(interactor.getForumGroupsHome("camera"))
        val token = localData.getAccessToken()
        assertNotEquals("expired-token", token)

        success(interactor.getForumGroupsHome("camera"))
        assertEquals(token, localData.getAccessToken())
    }

    @Test
    fun refusedRefreshGivesUpWithTheServersError() = runBlocking {
        // With a refresh token the server refuses, the call fails with the server's "Unauthorized"
        // text and the stored access token is left as it was.
        localData.setRefreshToken("revoked-refresh-token")

        val result = interactor.getForumGroupsHome("camera")

        assertEquals("Unauthorized", (result as Fail).error.message)
        assertEquals("expired-token", localData.getAccessToken())
    }

    @Test
    fun retryInTheDefaultBearerModeKeepsTheBearerForm() {
        // After useAuth(), the authenticator's retry must keep the "Bearer " prefix in front of
        // the token the refresh stored.
        koin.get<RequestAuthInterceptor>().useAuth()
        val request = Request.Builder().url(StubServer.url + "new/rubelforum/groups").header("Authorization", "Bearer expired-token").build()
        val unauthorized = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401).message("").build()

        // The route is passed as null; the `!!` fails the test if the authenticator gives up and
        // returns null.
        val retry = koin.get<RefreshTokenAuthenticator>().authenticate(null, unauthorized)!!

        assertEquals("Bearer " + localData.getAccessToken(), retry.header("Authorization"))
    }

    @Test
    fun guestRefreshStoresTheNewRefreshToken() {
        // With the access token emptied, the refreshed token is expected to land as the guest
        // token, and its refresh_token replaces the stored one.
        localData.setAccessToken("")
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("").body("""{"code":200,
                "data":[{"token":"guest-2","refresh_token":"refresh-2"}]}""".toResponseBody("application/json".toMediaType())).build()
        }.build()
        val service = Retrofit.Builder().baseUrl(NetworkUtils.getBaseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthenticationWebService::class.java)

        // The service here uses the intercepting client, so the refresh response is the fixed body
        // above and the server is never asked.
        TokenMediatorImpl(localData, AuthenticationService(service), client).executeRefreshTokenViaMediator(emptyMap(), 1)

        assertEquals("guest-2", localData.getGuestToken())
        assertEquals("refresh-2", localData.getRefreshToken())
    }
}
