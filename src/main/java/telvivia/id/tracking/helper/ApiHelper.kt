/*
 * Lazily builds a Retrofit proxy for RgTrackWebService on top of an OkHttp client. The first read
 * of webService runs getClient, then getRetrofit, then getApiInterface, and the result is reused.
 * Base URL and timeouts are read only during that build. The header interceptor reads countryLabel
 * on each request.
 */
package telvivia.id.tracking.helper

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import telvivia.id.tracking.contract.RgTrackWebService
import telvivia.id.tracking.extension.applyTrustManagerOkHttp
import telvivia.id.tracking.extension.createCertificatePinner
import telvivia.id.tracking.extension.logI

/**
 * Builds the tracking web service once; init must run before webService is first read,
 * since later changes to the fields are not seen by the built client.
 */
internal class ApiHelper {

    /**
     * Retrofit rejects a base URL that does not end in "/", so any value passed to init needs the
     * trailing slash.
     */
    private var baseUrl: String = "https://tracker.example/"

    /**
     * Value is in seconds and goes to all four OkHttp timeouts; the default of 120 gives two
     * minutes for each.
     */
    private var requestTimeOut: Long = DEFAULT_REQUEST_TIME

    private var countryLabel: String = "id"

    /**
     * The builder is created on first use and logs once at that point.
     */
    private val builder: OkHttpClient.Builder by lazy {
        logI("Init network")
        OkHttpClient.Builder()
    }

    /*
        1. Set base url
        2. Set country label
        3. Set request timeout
    */
    internal fun init(baseUrl: String, countryLabel: String, requestTimeOut: Long) {
        this.baseUrl = baseUrl
        this.countryLabel = countryLabel
        this.requestTimeOut = requestTimeOut
    }

    val webService: RgTrackWebService by lazy {
        getApiInterface(
            getRetrofit(getClient())
        )
    }

    private fun getApiInterface(retrofit: Retrofit) = retrofit.create(RgTrackWebService::class.java)

    private fun getRetrofit(okHttpClient: OkHttpClient) = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build()

    private fun getClient(): OkHttpClient {
        val logInterceptor = HttpLoggingInterceptor()
        logInterceptor.level = HttpLoggingInterceptor.Level.NONE

        // Interceptors run in the order they are added, so the logging interceptor sees each
        // request before the country header is attached.
        builder.apply {
            applyTrustManagerOkHttp()
            certificatePinner(
                createCertificatePinner()
            )
            addInterceptor(logInterceptor)
            addInterceptor(object : Interceptor {
                // Reading the field here rather than a captured copy means the value sent is
                // whatever countryLabel holds when the request is made.
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    val newRequest = request.newBuilder()
                        .addHeader(CommonHeader.HEADER_COUNTRY, countryLabel)
                        .build()
                    logI("Headers ${newRequest.headers}")
                    return chain.proceed(newRequest)
                }
            })
            // callTimeout bounds the whole call, while the other three bound connecting, reading
            // and writing on their own.
            callTimeout(requestTimeOut, TimeUnit.SECONDS)
            connectTimeout(requestTimeOut, TimeUnit.SECONDS)
            readTimeout(requestTimeOut, TimeUnit.SECONDS)
            writeTimeout(requestTimeOut, TimeUnit.SECONDS)
        }

        return builder.build()
    }

    /*
      Header Key
     */
    object CommonHeader {
        /**
         * Header name that carries countryLabel on every request.
         */
        const val HEADER_COUNTRY = "Country"
    }

    companion object {
        const val DEFAULT_REQUEST_TIME: Long = 120L
    }

}
