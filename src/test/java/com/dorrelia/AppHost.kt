package com.dorrelia

import android.os.Looper
import com.dorrelia.presentation.RoboguruCameraActivity
import com.telvivia.roboguru.twa.JsSide
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * The app started as the README's start starts it, on the stub server: the JS side signs in,
 * stores the screen texts and opens the camera activity. Test classes using it run with
 * `@Config(application = MainApplication::class)` and `@LazyApplication(LazyApplication.LazyLoad.ON)`.
 */
object AppHost {
    fun openCamera(): Pair<JsSide, RoboguruCameraActivity> {
        // This comes first because JsSide takes its URL from here.
        StubServer.start()
        val js = JsSide(StubServer.url)
        js.storeSession()
        // This throws if the module started no camera activity.
        return js to js.openCamera()!!.get()
    }

    /** Runs the main looper (advancing its clock) until [done] holds, while background work goes on. */
    fun idleUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        // The deadline is on the wall clock, because idleFor moves the looper's clock, not this
        // one.
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // This runs 50 ms of main-looper time and its due tasks; the sleep leaves time to the
            // network and camera threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
