/*
 * Starts the app through MainApplication and AppHost.openCamera. It then checks that Koin resolves
 * the listed types, that native modules are found by name, and how camera results settle the
 * pending promise. Each resolve or reject is recorded as text. The list is cleared before each
 * case, so single() sees only that case's entry.
 */
package com.telvivia.roboguru.twa

import android.app.Activity
import android.content.Intent
import com.dorrelia.AppHost
import com.dorrelia.RoboguruCameraModule
import com.dorrelia.config.CommonBuildConfig
import com.dorrelia.domain.RoboguruInteractor
import com.dorrelia.network.ErrorMessageNetworkMediator
import com.dorrelia.presistance.RoboguruLocalDataSource
import com.google.gson.Gson
import com.vellerex.UserDefaultsModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainApplicationTest {

    @Test
    fun startFindsTheModulesAndTheCameraResultSettlesThePromise() {
        val (js, camera) = AppHost.openCamera()
        val koin = GlobalContext.get().koin
        // koin.get throws when a type has no definition, so resolving each type is itself the
        // assertion.
        listOf(CommonBuildConfig::class, RoboguruLocalDataSource::class, Gson::class, RoboguruInteractor::class,
            ErrorMessageNetworkMediator::class).forEach { koin.get<Any>(it, null, null) }
        assertEquals("UserDefaults", js.module<UserDefaultsModule>("UserDefaults").name)
        assertTrue(js.module<RoboguruCameraModule>("RoboguruCamera").isWebviewEnabled())

        // Navigating to the result finishes the camera activity, and delivering its result
        // resolves with the page name.
        camera.navigateToRoboguruResult()
        assertTrue(camera.isFinishing)
        js.deliverResult(camera)
        assertEquals(listOf("resolve SearchResultPage"), js.outcome)

        // Opens a new camera, sets the result code and intent, finishes it, delivers the result,
        // and returns the one recorded outcome.
        fun settle(result: Int, intent: Intent?): String {
            js.outcome.clear()
            val next = js.openCamera()!!.get()
            next.setResult(result, intent)
            next.finish()
            js.deliverResult(next)
            return js.outcome.single()
        }
        assertEquals("resolve SharingSoalAskQuestionPage",
            settle(Activity.RESULT_OK, Intent().putExtra("NAVIGATE_SCREEN", "SharingSoalAskQuestionPage")))
        // A cancel rejects with E_PICKER_CANCELLED, and an OK result with an empty intent rejects
        // with E_NO_IMAGE_DATA_FOUND.
        assertEquals("reject E_PICKER_CANCELLED", settle(Activity.RESULT_CANCELED, null))
        assertEquals("reject E_NO_IMAGE_DATA_FOUND", settle(Activity.RESULT_OK, Intent()))

        js.outcome.clear()
        // After the host is destroyed, opening the camera returns null and rejects with
        // E_ACTIVITY_DOES_NOT_EXIST.
        js.reactContext.onHostDestroy()
        assertEquals(null, js.openCamera())
        assertEquals(listOf("reject E_ACTIVITY_DOES_NOT_EXIST"), js.outcome)
    }
}
