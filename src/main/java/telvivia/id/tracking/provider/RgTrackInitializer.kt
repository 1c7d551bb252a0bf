package telvivia.id.tracking.provider

import android.content.Context
import androidx.startup.Initializer
import androidx.work.WorkManagerInitializer
import telvivia.id.tracking.RgTrack

/**
 * Starts RgTrack (androidx.startup, from the app's start) after WorkManager, which RgTrack.init
 * takes.
 */
class RgTrackInitializer : Initializer<RgTrack> {
    override fun create(context: Context): RgTrack {
        RgTrack.init(context)
        return RgTrack
    }

    /**
     * Listing WorkManagerInitializer makes androidx.startup run it before create; without it,
     * WorkManager may not be ready when RgTrack.init runs.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(WorkManagerInitializer::class.java)
}
