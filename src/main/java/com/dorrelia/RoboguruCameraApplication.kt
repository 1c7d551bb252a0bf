/*
 * Starts process-wide libraries once when the app process is created: Mavericks first, then Koin
 * with the app and feature modules, then the tracking client, and finally the image picker
 * settings. The tracking setup runs inside setupKoin, after startKoin returns. When the system
 * reports low memory, Glide's in-memory cache is cleared, and any failure is logged rather than
 * thrown.
 */
package com.dorrelia

import android.app.Application
import android.util.Log
import androidx.startup.AppInitializer
import com.airbnb.mvrx.Mavericks
import com.bumptech.glide.Glide
import com.dorrelia.presentation.preview.RoboguruPreviewFragment
import com.dorrelia.provider.AppModulesProvider
import com.dorrelia.provider.FeatureModulesProvider
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module
import pl.aprilapps.easyphotopicker.EasyImage
import telvivia.id.tracking.RgTrack
import telvivia.id.tracking.provider.RgTrackInitializer

open class RoboguruCameraApplication : Application() {

    /**
     * Fully qualified name of the generated BuildConfig class, built from that class's own
     * package. It is passed to AppModulesProvider as a class name, so it must match the real
     * class.
     */
    private val configClassName: String by lazy {
        "${BuildConfig::class.java.`package`?.name ?: ""}.BuildConfig"
    }

    override fun onCreate() {
        super.onCreate()
        Mavericks.initialize(applicationContext)
        setupKoin(this)

        setupEasyImage()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        try {
            // Glide.get may throw here. The exception is logged under the preview fragment's tag
            // so that the low-memory callback never crashes.
            Glide.get(this).clearMemory()
        } catch (e: Exception) {
            Log.d(RoboguruPreviewFragment::class.java.simpleName, e.toString())
        }
    }

    private fun setupKoin(application: Application) {
        startKoin {
            androidLogger(Level.ERROR)
            androidContext(application)
            modules(ArrayList<Module>().apply {
                addAll(AppModulesProvider.getInstance(false, configClassName).getAppModules())
                addAll(FeatureModulesProvider.getFeatureModules())
            })
        }
        // Runs only after startKoin has completed.
        setupRgTracker(application)
    }

    private fun setupEasyImage() {
        EasyImage.configuration(applicationContext)
            .setAllowMultiplePickInGallery(false)
    }

    private fun setupRgTracker(application: Application) {
        // Initializes the androidx.startup component explicitly, before setUpNetwork configures
        // it.
        AppInitializer.getInstance(application).initializeComponent(RgTrackInitializer::class.java)
        // isProdVersion returns true, so the production tracker URL resource is the one picked.
        RgTrack.setUpNetwork(
            baseUrl = application.getString(
                if (isProdVersion()) R.string.RG_TRACKER_URL_PROD else R.string.RG_TRACKER_URL_STAGING
            ),
            countryLabel = COUNTRY_LABEL,
            requestTimeOut = RG_TRACK_REQUEST_TIME_OUT
        )
        RgTrack.setClientUA(CLIENT_UA)
    }

    private fun isProdVersion() = true

    companion object {
        private const val COUNTRY_LABEL = "id"
        private const val CLIENT_UA = "appRN-Android"
        private const val RG_TRACK_REQUEST_TIME_OUT = 120L
    }
}
