package com.dorrelia.network

import com.dorrelia.config.CommonBuildConfig
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import telvivia.id.tracking.extension.applyTrustManagerOkHttp
import telvivia.id.tracking.extension.createCertificatePinner

//App 全部网络连接的类
object NetworkModule : KoinComponent {

    /**
     * Koin resolves these on first use, so a definition missing from the module fails only when
     * the client is first built.
     */
    private val commonBuildConfig: CommonBuildConfig by inject()
    private val requestAuthInterceptor: RequestAuthInterceptor by inject()
    private val hostSelectionInterceptor: HostSelectionInterceptor by inject()
    private val refreshTokenAuthenticator: RefreshTokenAuthenticator by inject()
    private val appsLogInterceptor: AppsLogInterceptor by inject()

    //time out
    private var requestTimeOut: Long = 120L

    // Singleton = App 內 维持 只有一個类的实例
    // 提供Retrofit实例并配置基础URL和Gson转换器
    @Singleton
    fun getRetrofit(okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            //baseUrl 添加 URL 地址
            .baseUrl(NetworkUtils.getBaseUrl())
            //Gson 與 JSON 交換
            .addConverterFactory(GsonConverterFactory.create())
            //get current Client
            .client(okHttpClient)
            .build()

    // 懶加啟動
    private val builder by lazy {
        // This builder is shared by every call to getClient, so its settings and interceptors
        // carry over between calls.
        OkHttpClient.Builder()
    }

    /**
     * Each call adds the interceptors and timeouts again to the shared builder before building a
     * new client.
     */
    fun getClient(): OkHttpClient {
        //http 檔案可以看到 Request和Response
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        //debug / release 狀態，決定 網路 Log
        httpLoggingInterceptor.level =
            if (commonBuildConfig.isDebug()) {
                // BODY logs headers and full bodies, including auth headers, so it is limited to
                // debug builds.
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        builder.let {
            //create client & add Auth Interceptor

            it.applyTrustManagerOkHttp()
            //pinning 為防止偽造證書 攻擊
            it.certificatePinner(createCertificatePinner())
            // 认证 请求
            it.addInterceptor(requestAuthInterceptor)
            // OkHttp calls the authenticator only when a response comes back with 401, then
            // retries with the request it returns.
            it.authenticator(refreshTokenAuthenticator)
            // 网路 Log
            it.addNetworkInterceptor(httpLoggingInterceptor)
            // Request 时 & Response 时 記 Logs
            it.addInterceptor(appsLogInterceptor)
            //動態 URL
            it.addInterceptor(hostSelectionInterceptor)

            // 整个 Request 过程 超时 120 sec
            it.callTimeout(requestTimeOut, TimeUnit.SECONDS);
            // 连接超时 120 sec
            it.connectTimeout(requestTimeOut, TimeUnit.SECONDS);
            // 单次读取过程中 超时 120 sec
            it.readTimeout(requestTimeOut, TimeUnit.SECONDS);
            // 单次Write过程中 超时 120 sec
            it.writeTimeout(requestTimeOut, TimeUnit.SECONDS);
        }
        // Application interceptors run in the order they were added.
        return builder.build()
    }


}
