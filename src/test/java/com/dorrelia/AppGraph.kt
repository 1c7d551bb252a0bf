package com.dorrelia

import com.dorrelia.provider.AppModulesProvider
import com.dorrelia.provider.FeatureModulesProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.RuntimeEnvironment

/**
 * The app's Koin graph on the stub server, started once per test JVM (as once per app process)
 * with the modules RoboguruCameraApplication.setupKoin loads, unless something started it already.
 */
object AppGraph {
    fun koin(): Koin {
        // The stub server answers before any module makes a client.
        StubServer.start()
        // An existing graph is reused, because starting Koin a second time would throw.
        return (GlobalContext.getOrNull() ?: startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModulesProvider.getInstance(false, BuildConfig::class.java.name).getAppModules() + FeatureModulesProvider.getFeatureModules())
        }).koin
    }
}
