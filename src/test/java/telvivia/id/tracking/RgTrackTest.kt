/*
 * Checks the tracker's storage, limits and sessions. Events posted while StubServer is down stay
 * in the Room database until a SyncService run sends them. Out-of-range batch sizes and intervals
 * are refused, and the session id expires. Before each test, the setup starts StubServer and the
 * test WorkManager, runs RgTrackInitializer, and clears the shared PrefHelper's preferences. It
 * then calls init, setUpNetwork and setClientUA.
 */
package telvivia.id.tracking

import android.app.Application
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.dorrelia.R
import com.dorrelia.StubServer
import com.dorrelia.ext.startTrackingEvent
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import telvivia.id.tracking.helper.DatabaseHelper
import telvivia.id.tracking.helper.PrefHelper
import telvivia.id.tracking.helper.SessionHelper
import telvivia.id.tracking.model.room.EventTrack
import telvivia.id.tracking.provider.RgTrackInitializer
import telvivia.id.tracking.service.SyncService

/** The tracker's rules against the stub server: keeping failed events and sending them later, limits, session (its job from the app's start: StartJobsTest). */
@RunWith(RobolectricTestRunner::class)
class RgTrackTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The DAO comes from the singleton DatabaseHelper, the database the tracker stores its events
     * in.
     */
    private val dao = DatabaseHelper.getInstance(app).dao()

    /** RoboguruCameraApplication.setupRgTracker's calls. */
    @Before
    fun startTracker() {
        StubServer.start()
        // WorkManager's test setup must exist before the tracker's initializer runs.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        AppInitializer.getInstance(app).initializeComponent(RgTrackInitializer::class.java)
        // Robolectric keeps objects between tests and the initializer runs once per JVM: bind the
        // tracker's preferences to this test's app again, as a new process would.
        val prefHelper = RgTrack::class.java.getDeclaredField("prefHelper\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        PrefHelper::class.java.getDeclaredField("preferences").apply { isAccessible = true }.set(prefHelper.value, null)
        RgTrack.init(app)
        RgTrack.setUpNetwork(app.getString(R.string.RG_TRACKER_URL_PROD), "id", 120L)
        RgTrack.setClientUA("appRN-Android")
    }

    @Test
    fun eventPostedWhileTheTrackerIsDownIsKeptAndSyncedInOneBatch() {
        val type = "keptTest-" + UUID.randomUUID()
        // The server stops before the event is posted, so sending fails; the finally restarts it
        // even if an assertion fails, so later tests have a server.
        StubServer.stop()
        try {
            startTrackingEvent(mapOf("n" to 1), type)
            // Waits until the event appears in the database.
            await { runBlocking { dao.getListEvent(999) }.firstOrNull { it.eventType == type } }

            // With the server down, the worker returns failure and exactly one copy of the event
            // remains.
            assertEquals(Result.failure(), runSyncService())
            assertEquals(1, runBlocking { dao.getListEvent(999) }.count { it.eventType == type })
        } finally {
            StubServer.start()
        }
        // Inserted directly with a timezone, to check that the stored value is sent unchanged.
        runBlocking { dao.insertEvent(EventTrack(eventType = "$type-tz", timezone = "+07:00")) }

        // With the server running, one run sends both events, empties the table, and delivers the
        // first event once.
        assertEquals(Result.success(), runSyncService())
        assertEquals(0L, runBlocking { dao.countEvent() })
        assertEquals(1, trackedEvents().count { it.getString("eventType") == type })
        assertEquals("+07:00", trackedEvents().single { it.getString("eventType") == "$type-tz" }.getString("timezone"))
    }

    @Test
    fun batchSizeAndIntervalOutOfRangeAreRefused() {
        // The second call's values are both refused, so the first call's values remain; the
        // interval is stored in milliseconds, so 1800 becomes 1_800_000.
        RgTrack.setMaxDataRequest(500).setIntervalRequest(1800)
        RgTrack.setMaxDataRequest(1000).setIntervalRequest(899)

        // A new PrefHelper reads the same preferences, which shows the values were persisted.
        val prefs = PrefHelper().apply { init(app) }
        assertEquals(500, prefs.maxDataRequest)
        assertEquals(1_800_000L, prefs.intervalRequest)
    }

    @Test
    fun sessionIdLastsTwentyMinutesAfterItsLastUse() {
        val sessions = SessionHelper(PrefHelper().apply { init(app) })
        // Times are passed in explicitly. A use at 19 minutes and another 19 minutes later keep
        // the id, but 58 minutes is 20 minutes after the last use at 38, so the id changes.
        val first = sessions.getSessionId(1_000_000L)

        assertEquals(first, sessions.getSessionId(1_000_000L + 19 * 60_000))
        assertEquals(first, sessions.getSessionId(1_000_000L + 38 * 60_000))
        assertNotEquals(first, sessions.getSessionId(1_000_000L + 58 * 60_000))
    }

    /**
     * Builds the worker and calls doWork directly, without WorkManager scheduling it.
     */
    private fun runSyncService() = runBlocking { TestListenableWorkerBuilder<SyncService>(app).build().doWork() }

    /**
     * Fetches StubServer's events list again on each call, so after a sync it shows what was
     * received.
     */
    private fun trackedEvents(): List<JSONObject> {
        val events = JSONObject(URL(StubServer.url + "events").readText()).getJSONArray("data")
        return (0 until events.length()).map { events.getJSONObject(it) }
    }

    /** Runs the main looper until [value] gives something, for up to ten seconds. */
    private fun <T : Any> await(value: () -> T?): T {
        // Idles the main looper before each check so posted work can produce the value; check
        // throws IllegalStateException with "timed out" once the deadline passes.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(50)
        }
    }
}
