package com.telvivia.roboguru.twa

import android.Manifest
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start, with Robolectric as Android and the stub server of stubs/ as the backend:
 * MainApplication starts, the JS side signs in, stores the screen texts and opens the camera (its
 * permission granted, on the host's stand-in back camera); the
 * screen that opens is printed (its texts) and saved as target/start/camera-screen.png. Run it as
 * the README says.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = MainApplication::class,
    shadows = [HostSurfaceView::class, HostCaptureSession::class, HostImageReader::class, HostSurfaceImage::class],
)
/**
 * MainApplication is created only on first access, not before the test starts.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val js = JsSide()
        js.storeSession()
        shadowOf(js.app).grantPermissions(Manifest.permission.CAMERA)
        // Fails with the JS outcome when openCamera returns null, showing why no screen started.
        val camera = checkNotNull(js.openCamera()) { "openRoboguruCamera started nothing: ${js.outcome}" }.get()
        // Twenty rounds of 100 ms, about 2 s in all: main looper time advances and real time
        // passes, so work on other threads can finish too.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(100) }
        // Shown dialogs are printed and drawn along with the activity window.
        val windows = listOf(camera.window.decorView) + ShadowDialog.getShownDialogs().map(Dialog::getWindow).map { it!!.decorView }
        println("Screen: ${camera.javaClass.simpleName}")
        windows.forEach { printTexts(it) }
        val root = camera.window.decorView
        // The bitmap takes the activity decor view's size; dialog windows are drawn onto it at its
        // origin.
        val screenshot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        Canvas(screenshot).also { canvas -> windows.forEach { it.draw(canvas) } }
        File("target/start").mkdirs()
        File("target/start/camera-screen.png").outputStream().use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start/camera-screen.png")
    }

    private fun printTexts(view: View) {
        // Skips invisible and gone views and everything under them.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
