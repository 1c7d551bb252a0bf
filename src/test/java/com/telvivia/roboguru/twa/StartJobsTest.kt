/*
 * Starts the app through AppHost.openCamera and checks the results against StubServer. The access
 * token stored once the grade sheet appears must be accepted by a direct grades request. An event
 * sent with ForumTrackingUtil must reach the server's events list carrying the member, client,
 * session and context fields.
 */
package com.telvivia.roboguru.twa

import com.dorrelia.AppHost
import com.dorrelia.StubServer
import com.dorrelia.presistance.RoboguruLocalDataSource
import com.dorrelia.utils.ForumTrackingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vellerex.UserDefaultsModule
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** What the start sets up, run from it: the camera screen's first call signs in (job 9), events reach the tracker (job 10). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartJobsTest {

    @Test
    fun firstCallRefreshesTheTokenAndEventsReachTheTracker() {
        val (js, _) = AppHost.openCamera()

        // Grades with the empty token: 401, refresh, retried; the grade sheet shows only on success.
        AppHost.idleUntil { ShadowDialog.getShownDialogs().any { it is BottomSheetDialog } }
        // The token the app stored is sent again on a direct request, and the 200 response shows
        // it is accepted.
        val token = GlobalContext.get().koin.get<RoboguruLocalDataSource>().getAccessToken()
        // HttpURLConnection sends a GET by default, and reading responseCode performs the request.
        val grades = URL(StubServer.url + "new/rubelforum/groups").openConnection() as HttpURLConnection
        grades.setRequestProperty("Authorization", token)
        assertEquals(200, grades.responseCode)

        // The user_unique_code stored through UserDefaults is expected back as the event's
        // memberId.
        js.module<UserDefaultsModule>("UserDefaults").setStringForKey("user_unique_code", "uoc-7")
        // A random type separates this event from any others the server already holds.
        val type = "roboguruTest-" + UUID.randomUUID()
        ForumTrackingUtil.sendRoboguruTracking(type, mutableMapOf("search_uuid" to "s-1"))

        // lateinit because the value is assigned inside the wait below and read only after the
        // wait returns.
        lateinit var event: JSONObject
        // Fetches the whole events list again each round until an event with this type appears.
        AppHost.idleUntil {
            val events = JSONObject(URL(StubServer.url + "events").readText()).getJSONArray("data")
            (0 until events.length()).map { events.getJSONObject(it) }.firstOrNull { it.getString("eventType") == type }
                ?.also { event = it } != null
        }
        assertEquals("uoc-7", event.getString("memberId"))
        assertEquals("appRN-Android", event.getString("clientUA"))
        assertEquals("Android", event.getString("clientOS"))
        // The session and cookie ids must be filled in, not left empty.
        assertNotEquals("", event.getString("sessionId"))
        assertNotEquals("", event.getString("cookiesId"))
        // The context is a JSON string nested inside the event, parsed separately; it holds the
        // passed search_uuid plus the grade, entry point and source.
        val context = JSONObject(event.getString("context"))
        assertEquals("s-1", context.getString("search_uuid"))
        assertEquals(ForumTrackingUtil.presetRoboguruGroup.serial, context.getString("grade_serial"))
        assertEquals("HOMEPAGE_BUTTON", context.getString("entry_point"))
        assertEquals("Roboguru", context.getString("source"))
    }
}
