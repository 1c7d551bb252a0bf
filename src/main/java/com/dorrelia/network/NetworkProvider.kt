/*
 * Supplies the network layer's Koin bindings through a lazily created provider whose getModules
 * returns one module. Singles are built once per Koin container on first lookup, while the token
 * mediator is rebuilt per lookup; the Retrofit single feeds the authentication web service, which
 * feeds AuthenticationService.
 */
package com.dorrelia.network

import com.google.gson.Gson
import com.dorrelia.presistance.RoboguruLocalDataSource
import com.dorrelia.provider.BaseModuleProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit

class NetworkProvider private constructor() : BaseModuleProvider {

    companion object{
        /**
         * Volatile, so a provider stored by one thread is visible to threads reading it outside
         * the lock.
         */
        @Volatile private var instance: NetworkProvider? = null

        @JvmStatic
        fun getInstance(): NetworkProvider =
            instance ?: synchronized(NetworkProvider::class.java) {
                NetworkProvider().also { instance = it }
            }
    }




    private val networkModule: Module = module {
        single { AppsNetworkFlipperPlugin() }
        // bind also registers this factory under TokenMediator, so a lookup by either type gets a
        // fresh instance.
        factory { TokenMediatorImpl(get<RoboguruLocalDataSource>(), get(), get()) }.bind(TokenMediator::class)
        single { provideWebService(get()) }
        single { provideAppsLogInterceptor(get()) }
        single { AuthenticationService(get<AuthenticationWebService>()) }
        // Interceptor
        single{ RequestAuthInterceptor() }
        single { NetworkModule.getClient() }
        // androidContext() resolves only when Koin was started with an Android context.
        single<ErrorMessageNetworkMediator> { ErrorMessageNetworkMediatorImpl(androidContext()) }
        single { NetworkModule.getRetrofit(get()) }
        single { RefreshTokenAuthenticator(androidContext()) }
        single { HostSelectionInterceptor() }
        single { Gson() }
    }

    override fun getModules(): List<Module> = listOf(networkModule)

    internal fun provideWebService(retrofit: Retrofit): AuthenticationWebService =
        retrofit.create(AuthenticationWebService::class.java)


    internal fun provideAppsLogInterceptor(plugin: AppsNetworkFlipperPlugin): AppsLogInterceptor {
        return AppsLogInterceptor(plugin)
    }
}
