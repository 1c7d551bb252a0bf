/*
 * Wraps another SSLSocketFactory so that each socket created through any of its five createSocket
 * overloads has only TLS 1.2 enabled. Cipher-suite queries pass straight through to the delegate.
 */
package telvivia.id.tracking.helper

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import okhttp3.TlsVersion

/**
 * Socket factory that restricts every created SSL socket to TLS 1.2.
 */

class Tls12SocketFactory(private val delegate: SSLSocketFactory): SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> {
        return delegate.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return delegate.supportedCipherSuites
    }

    /**
     * Layers TLS over the already open socket s; autoClose decides whether closing the returned
     * socket also closes s.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        return patchForTls12(delegate.createSocket(s, host, port, autoClose))
    }

    override fun createSocket(host: String, port: Int): Socket {
        return patchForTls12(delegate.createSocket(host, port))
    }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket {
        return patchForTls12(delegate.createSocket(host, port, localHost, localPort))
    }

    override fun createSocket(host: InetAddress, port: Int): Socket {
        return patchForTls12(delegate.createSocket(host, port))
    }

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        return patchForTls12(delegate.createSocket(address, port, localAddress, localPort))
    }

    /**
     * Replaces the enabled-protocol list instead of adding to it, so any other version the
     * delegate enabled is switched off. A socket that is not an SSLSocket is returned unchanged.
     */
    private fun patchForTls12(socket: Socket): Socket {
        if (socket is SSLSocket) {
            // Force protocols before connecting
            socket.enabledProtocols = arrayOf(TlsVersion.TLS_1_2.javaName)
        }
        return socket
    }
}
