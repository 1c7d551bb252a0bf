/*
 * Declares the camera search feature's dependency chain for Koin: the Retrofit-made web service
 * feeds the remote data source, then the repository, then the interactor. Each single is built
 * once, when first requested.
 */
package com.dorrelia.provider

import com.dorrelia.data.RoboguruRemoteDataSource
import com.dorrelia.data.RoboguruRepository
import com.dorrelia.data.RoboguruWebService
import com.dorrelia.domain.RoboguruInteractor
import com.dorrelia.domain.RoboguruInteractorImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The camera search feature's Koin module: its web service, data sources, repository and
 * interactor.
 */
object FeatureModulesProvider {

    private val roboguruModule: Module = module {
        // Needs a Retrofit definition from another loaded module, such as the network modules
        // AppModulesProvider adds.
        single { get<Retrofit>().create(RoboguruWebService::class.java) }
        single { RoboguruRemoteDataSource(get(), get(), get()) }
        single { RoboguruRepository(get(), get(), get()) }
        // Typed as RoboguruInteractor, so get() resolves it by the interface.
        single<RoboguruInteractor> { RoboguruInteractorImpl(get()) }
    }

    fun getFeatureModules(): List<Module> = listOf(roboguruModule)
}
