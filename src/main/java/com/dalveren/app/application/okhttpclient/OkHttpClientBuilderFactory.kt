package com.dalveren.app.application.okhttpclient

import com.dalveren.app.network.http.cert.ToggleCertPinning
import com.dalveren.app.util.client.CertPinningConfig
import com.dalveren.arch.network.http.plugin.PluginInterceptor
import java.io.File
import okhttp3.Cache
import com.facebook.react.modules.network.ReactCookieJarContainer
import okhttp3.CertificatePinner
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Starts the app's OkHttp clients: each gets the dispatcher and timeouts it is given, the shared
 * cookie jar of the React network module, and the wallet hosts' certificate pins that the toggles
 * switch on; the app component's client, built on its own builder, takes the cookie jar, its cache
 * (createCache) and the plug-ins' interceptor with the pins (configure) from here.
 */
class OkHttpClientBuilderFactory {

    /** Timeouts of one kind of client, in seconds. */
    class ClientSetting(
        @JvmField val connectTimeoutSeconds: Long,
        @JvmField val readTimeoutSeconds: Long,
        @JvmField val writeTimeoutSeconds: Long
    )

    /** Plain clients (DefaultOkHttpClientProvider). */
    @JvmField
    val defaultClientSetting = ClientSetting(30, 30, 30)

    /** Clients with the app's interceptors (InterceptingOkHttpClientProvider). */
    @JvmField
    val interceptingClientSetting = ClientSetting(30, 60, 60)

    /** The cookies the React pages and the app's HTTP clients share. */
    @JvmField
    val reactCookieJarContainer = ReactCookieJarContainer()

    fun newClientBuilder(
        dispatcher: Dispatcher,
        setting: ClientSetting,
        certPinning: ToggleCertPinning
    ): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .connectTimeout(setting.connectTimeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(setting.readTimeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(setting.writeTimeoutSeconds, TimeUnit.SECONDS)
            .cookieJar(reactCookieJarContainer)
        pin(builder, certPinning)
        return builder
    }

    /** An HTTP response cache of up to [maxSize] bytes in the folder [name] under [directory]. */
    fun createCache(directory: File, name: String, maxSize: Long): Cache = Cache(File(directory, name), maxSize)

    /**
     * What a client built on a builder of its own shares with this factory's clients: the
     * interceptors plug-ins register for their hosts (PluginInterceptor, first) and the wallet
     * pins that the network config switches on.
     */
    fun configure(builder: OkHttpClient.Builder) {
        builder.addInterceptor(PluginInterceptor.instance)
        pin(builder, ToggleCertPinning(CertPinningConfig.certPinningEnabled, CertPinningConfig.certPinningEnabledAlt))
    }

    /** Pins the wallet hosts' certificates that the toggles switch on. */
    private fun pin(builder: OkHttpClient.Builder, certPinning: ToggleCertPinning) {
        val pins = CertificatePinner.Builder()
        var pinned = false
        if (certPinning.allowWalletPinning) {
            pins.add(WALLET_HOST, WALLET_PIN)
            pinned = true
        }
        if (certPinning.allowWsaWalletPinning) {
            pins.add(WSA_WALLET_HOST, WALLET_PIN)
            pinned = true
        }
        if (pinned) {
            builder.certificatePinner(pins.build())
        }
    }

    private companion object {
        // Placeholder hosts and pin, as elsewhere in the app.
        const val WALLET_HOST = "wallet.marketplace.example"
        const val WSA_WALLET_HOST = "wsa.wallet.marketplace.example"
        const val WALLET_PIN = "sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="
    }
}
