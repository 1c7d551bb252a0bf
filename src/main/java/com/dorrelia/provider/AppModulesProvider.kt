package com.dorrelia.provider

import com.dorrelia.config.CommonBuildConfig
import com.dorrelia.network.NetworkProvider
import com.dorrelia.presistance.RoboguruLocalDataSource
import com.dorrelia.presistance.RoboguruPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app-wide Koin modules: the build config read from the class named [configClassName],
 * preferences, local data and the network. One instance is shared through getInstance.
 */
class AppModulesProvider private constructor(private val configClassName: String) {

    companion object {
        @Volatile private var instance: AppModulesProvider? = null

        /**
         * The Application passes false for [flag]; no module here depends on it.
         */
        @JvmStatic
        fun getInstance(flag: Boolean, configClassName: String): AppModulesProvider =
            instance ?: synchronized(AppModulesProvider::class.java) {
                // Once an instance exists, later calls get it back and the configClassName they
                // pass is ignored.
                AppModulesProvider(configClassName).also { instance = it }
            }
    }

    private val appModule: Module = module {
        single { CommonBuildConfig(configClassName) }
        // androidContext() needs startKoin to have been given an Android context.
        single { RoboguruPreferences(androidContext()) }
        single { RoboguruLocalDataSource(androidContext(), get(), get()) }
    }

    fun getAppModules(): List<Module> = listOf(appModule) + NetworkProvider.getInstance().getModules()
}
