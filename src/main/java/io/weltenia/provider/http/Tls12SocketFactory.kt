/*
 * Makes OkHttp use TLS 1.2 on Android versions before Lollipop MR1. enableTls12 builds a TLS 1.2
 * SSLContext with the platform's default trust manager and installs a Tls12SocketFactory around
 * that context's socket factory. The wrapper passes every call to the delegate and adds TLS 1.2 to
 * the enabled protocols of each socket it returns.
 */
package io.weltenia.provider.http

import android.os.Build
import android.util.Log

import java.net.InetAddress
import java.net.Socket

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import java.security.KeyStore

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient
import okhttp3.TlsVersion

class Tls12SocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites
    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    //Enable Tls12 on platforms older than Lollipop MR1
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        delegate.createSocket(s, host, port, autoClose).patchForTls12()

    override fun createSocket(host: String, port: Int): Socket =
        delegate.createSocket(host, port).patchForTls12()

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        delegate.createSocket(host, port, localHost, localPort).patchForTls12()

    override fun createSocket(host: InetAddress, port: Int): Socket =
        delegate.createSocket(host, port).patchForTls12()

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        delegate.createSocket(address, port, localAddress, localPort).patchForTls12()

    /**
     * Existing protocols are kept and TLS 1.2 is appended; sockets that are not SSLSockets are
     * returned untouched.
     */
    private fun Socket.patchForTls12() = this.apply {
        if (this is SSLSocket) {
            this.enabledProtocols = this.enabledProtocols + TlsVersion.TLS_1_2.javaName()
        }
    }

    companion object {
        /**
         * Initialising with a null KeyStore loads the platform's default trusted certificates. The
         * manager is created once, on first use, and shared by the SSLContext and OkHttp.
         */
        private val trustManager: X509TrustManager by lazy {
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                init(null as KeyStore?)
            }.trustManagers.first { it is X509TrustManager } as X509TrustManager
        }

        @JvmStatic
        fun OkHttpClient.Builder.enableTls12(): OkHttpClient.Builder {
            // On API 22 and above the builder is returned unchanged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    SSLContext.getInstance(TlsVersion.TLS_1_2.javaName()).apply {
                        init(null, arrayOf(trustManager), null)
                    }.socketFactory.let { factory ->
                        this@enableTls12.sslSocketFactory(Tls12SocketFactory(factory), trustManager)
                    }
                } catch (exc: Exception) {
                    // If TLS 1.2 setup throws, the error is logged and the builder keeps its
                    // default socket factory.
                    Log.e(Tls12SocketFactory::class.java.simpleName, "Error while setting TLS 1.2 compatibility", exc)
                }
            }
            return this
        }
    }
}
