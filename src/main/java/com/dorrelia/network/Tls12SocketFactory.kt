/*
 * Wraps another SSL socket factory and passes every socket it creates through one patch step,
 * which limits the socket's enabled protocols to TLS 1.2 alone. Cipher suite lists come unchanged
 * from the wrapped factory, and connection setup is left to it.
 */
package com.dorrelia.network

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import okhttp3.TlsVersion

/**
 * Enforces TLS 1.2 by setting Socket's Enabled Protocol to TLS 1.2
 */
class Tls12SocketFactory(
    private val delegate: SSLSocketFactory
) : SSLSocketFactory() {
    private fun patchForTls12(socket : Socket) : Socket{
        // Plain sockets are returned as they are; only SSL sockets are restricted, so a server
        // that does not accept TLS 1.2 fails the handshake.
        if (socket is SSLSocket) {
            socket.enabledProtocols = arrayOf(TlsVersion.TLS_1_2.javaName)
        }
        return socket
    }
    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Layers TLS over an already connected socket; autoClose decides whether closing the TLS
     * socket also closes the underlying one.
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
}
