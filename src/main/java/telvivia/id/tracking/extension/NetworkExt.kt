package telvivia.id.tracking.extension

import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import telvivia.id.tracking.helper.Tls12SocketFactory

/**
 * Pins nothing: no pins are known for the hosts the clients reach.
 */
fun createCertificatePinner(): CertificatePinner = CertificatePinner.Builder().build()

/**
 * TLS 1.2 sockets ([Tls12SocketFactory]) checked by the platform's default trust manager.
 */
fun OkHttpClient.Builder.applyTrustManagerOkHttp(): OkHttpClient.Builder {
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // A null KeyStore makes the factory use the platform's default trust store.
    trustManagerFactory.init(null as KeyStore?)
    // first throws if no X509TrustManager is present.
    val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    val sslContext = SSLContext.getInstance(TlsVersion.TLS_1_2.javaName)
    sslContext.init(null, arrayOf(trustManager), null)
    // OkHttp takes the trust manager beside the factory to build its certificate chain checks.
    return sslSocketFactory(Tls12SocketFactory(sslContext.socketFactory), trustManager)
}
