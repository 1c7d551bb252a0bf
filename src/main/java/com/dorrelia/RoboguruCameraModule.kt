/*
 * Exposes a React Native module, named "RoboguruCamera", that opens RoboguruCameraActivity and
 * hands its outcome back to JavaScript as a promise. openRoboguruCamera keeps the caller's promise
 * in ocrPromise and starts the activity with OCR_PAGE_REQUEST. The listener registered in init
 * receives the activity result and settles that stored promise: a cancelled result rejects it, and
 * an OK result with a NAVIGATE_SCREEN extra resolves it with that string. A separate synchronous
 * method reports whether WebView can be used.
 */
package com.dorrelia

import android.app.Activity
import android.content.Intent
import android.webkit.CookieManager
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dorrelia.presentation.RoboguruCameraActivity

class RoboguruCameraModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Holds the promise of the pending camera call. Only one is held at a time, so a second call
     * replaces the first before it settles. It is cleared after a successful resolve or a failed
     * launch.
     */
    private var ocrPromise: Promise? = null
    private val activityEventListener = object : BaseActivityEventListener() {
        override fun onActivityResult(
            activity: Activity?,
            requestCode: Int,
            resultCode: Int,
            intent: Intent?
        ) {
            // The listener receives every activity result in the React context, so results with
            // other request codes are ignored.
            if (requestCode == OCR_PAGE_REQUEST) {
                ocrPromise?.let { promise ->
                    when (resultCode) {
                        Activity.RESULT_CANCELED -> {
                            promise.reject(E_PICKER_CANCELLED, "Image picker was cancelled")
                        }

                        Activity.RESULT_OK -> {
                            // For example, an extra equal to NAV_TO_SEARCH_RESULT resolves the
                            // promise with "SearchResultPage". A missing extra rejects it with
                            // E_NO_IMAGE_DATA_FOUND.
                            val screenNav = intent?.getStringExtra(EXTRA_NAVIGATE_SCREEN)
                            screenNav?.let { screen ->
                                promise.resolve(screen)
                                ocrPromise = null
                            } ?: promise.reject(E_NO_IMAGE_DATA_FOUND, "No image data found")
                        }
                    }
                }
            }
        }
    }

    init {
        reactContext.addActivityEventListener(activityEventListener)
    }

    @ReactMethod
    fun openRoboguruCamera(promise: Promise) {
        // The promise is stored before anything else, so both the result listener and the catch
        // block below can settle it.
        ocrPromise = promise
        currentActivity ?: run {
            promise.reject(
                E_ACTIVITY_DOES_NOT_EXIST, "Activity doesn't exist"
            )
            return
        }

        try {
            val intent = Intent(currentActivity, RoboguruCameraActivity::class.java)
            // The request code lets the listener match this launch to its result.
            currentActivity?.startActivityForResult(intent, OCR_PAGE_REQUEST)
        } catch (e: Throwable) {
            ocrPromise?.reject(E_FAILED_TO_SHOW_PICKER, e)
            ocrPromise = null
        }
    }

    /**
     * Blocking synchronous, so JavaScript receives the Boolean directly instead of a promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun isWebviewEnabled(): Boolean {
        return try {
            // Obtaining the CookieManager serves as the probe: if it throws, WebView is reported
            // as unusable.
            CookieManager.getInstance()
            true
        } catch (th: Throwable) {
            false
        }
    }

    override fun getName() = "RoboguruCamera"

    /**
     * The E_ constants are rejection codes that JavaScript sees on the promise.
     */
    companion object {
        const val E_ACTIVITY_DOES_NOT_EXIST = "E_ACTIVITY_DOES_NOT_EXIST"
        const val E_FAILED_TO_SHOW_PICKER = "E_FAILED_TO_SHOW_PICKER"
        const val E_NO_IMAGE_DATA_FOUND = "E_NO_IMAGE_DATA_FOUND"
        const val E_PICKER_CANCELLED = "E_PICKER_CANCELLED"
        const val EXTRA_NAVIGATE_SCREEN = "NAVIGATE_SCREEN"
        const val OCR_PAGE_REQUEST = 101
        const val NAV_TO_CREATE_QUESTION = "SharingSoalAskQuestionPage"
        const val NAV_TO_SEARCH_RESULT = "SearchResultPage"
    }
}
