package com.telvivia.roboguru.twa

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.provider.Settings
import android.util.Size
import androidx.appcompat.app.AppCompatActivity
import com.canhub.cropper.BitmapUtils
import com.dorrelia.RoboguruCameraModule
import com.dorrelia.presentation.RoboguruCameraActivity
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.soloader.SoLoader
import com.vellerex.UserDefaultsModule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * The part of React Native's JS side and bridge that the app's jobs need, played here where no JS
 * runs: the bridge's modules come from the host's packages, the JS side stores the session and the
 * screen texts through UserDefaults and calls openRoboguruCamera, and the host activity hands the
 * camera activity's result back to the React context.
 */
class JsSide(val stubUrl: String = System.getProperty("stub.url", "http://localhost:8790/")) {

    /**
     * The app, started as the host starts it, on a device with a back camera; there are no native
     * libraries for SoLoader here, and no GPU for the cropper to ask its largest texture (its own
     * fallback size is taken).
     */
    val app: MainApplication by lazy {
        SoLoader.setInTestMode()
        BitmapUtils::class.java.getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 2048)
        (RuntimeEnvironment.getApplication() as MainApplication).also {
            // The same device id the interactor and search tests set.
            Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            addBackCamera(it)
        }
    }
    /**
     * One React context, shared by every module and by the host activity.
     */
    val reactContext by lazy { ReactApplicationContext(app) }
    val packages: List<ReactPackage> by lazy {
        // getPackages is protected on ReactNativeHost, hence reflection; the list is the app's own
        // host's.
        val getPackages = ReactNativeHost::class.java.getDeclaredMethod("getPackages").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        getPackages.invoke(app.reactNativeHost) as List<ReactPackage>
    }
    /**
     * A module is cached by name, so each name always yields the same instance.
     */
    private val modules = mutableMapOf<String, NativeModule>()
    /** React Native's host activity, the React context's current activity once resumed. */
    val hostActivity: Activity by lazy {
        // setup() runs create, start and resume; onHostResume makes this the context's current
        // activity.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also { reactContext.onHostResume(it) }
    }
    /**
     * In call order: "resolve <value>" or "reject <code>".
     */
    val outcome = mutableListOf<String>()

    /** The module the JS side finds under [name], made once as the bridge makes it. */
    fun <T : NativeModule> module(name: String): T {
        @Suppress("UNCHECKED_CAST")
        return modules.getOrPut(name) {
            // The first package that has the name wins. A name that no package has throws
            // NoSuchElementException.
            packages.firstNotNullOf {
                if (it is TurboReactPackage) it.getModule(name, reactContext)
                else it.createNativeModules(reactContext).firstOrNull { module -> module.name == name }
            }
        } as T
    }

    /** Signed in (a refresh token the sign-in stand-in issued; the access token comes with the first call). */
    fun storeSession(translations: String = javaClass.getResource("/translations.json")!!.readText()) {
        // These are the keys the app's native side reads after the JS side has signed in.
        module<UserDefaultsModule>("UserDefaults").apply {
            setStringForKey("refresh_token", "refresh-siswa-contoh")
            setStringForKey("token", "")
            // Every {stub} placeholder in the texts becomes the stub server's URL.
            setStringForKey("translations", translations.replace("{stub}", stubUrl))
        }
    }

    /**
     * The device's camera: a back camera with a flash on the host's camera service, with the
     * characteristics CameraX's camera2 backend reads (output sizes in the framework's internal
     * formats: 0x21 JPEG blob, 0x22 preview, 0x23 YUV). It opens and takes requests; its session
     * ([HostCaptureSession]) answers them with capture results, and a capture for a JPEG reader with
     * a picture ([HostImageReader]).
     */
    private fun addBackCamera(context: Context) {
        // A fresh set of characteristics; only the keys set below have values.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        Shadow.extract<ShadowCameraCharacteristics>(characteristics).run {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21, Size(640, 480)).addOutputSize(0x22, Size(320, 240)).addOutputSize(0x23, Size(320, 240)).build())
        }
        // This registers the camera under id "0" with this context's CameraManager.
        Shadow.extract<ShadowCameraManager>(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    /** openRoboguruCamera from the host activity; the promise's outcome lands in [outcome]. */
    fun openCamera(): ActivityController<RoboguruCameraActivity>? {
        // Touching it first creates and resumes the host activity, so the module has a current
        // activity to start from.
        hostActivity
        // No native callbacks; the overrides only record the outcome.
        module<RoboguruCameraModule>("RoboguruCamera").openRoboguruCamera(object : PromiseImpl(null, null) {
            override fun resolve(value: Any?) { outcome += "resolve $value" }
            override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) {
                outcome += "reject $code"
            }
        })
        // Started intents are drained until one carries the OCR request code; the others are
        // dropped. If none carries it, the result is null.
        val started = generateSequence { shadowOf(hostActivity).nextStartedActivityForResult }
            .firstOrNull { it.requestCode == RoboguruCameraModule.OCR_PAGE_REQUEST } ?: return null
        // setup() creates, starts and resumes the camera activity with the started intent.
        return Robolectric.buildActivity(RoboguruCameraActivity::class.java, started.intent).setup()
    }

    /** The camera activity's result, handed on as React Native's host activity does. */
    fun deliverResult(camera: Activity) {
        val shadow = shadowOf(camera)
        // A null result intent is handed on as an empty Intent.
        reactContext.onActivityResult(hostActivity, RoboguruCameraModule.OCR_PAGE_REQUEST, shadow.resultCode, shadow.resultIntent ?: Intent())
    }
}
