/*
 * Builds one OkHttpClient the first time the object is used, and every buildOkHttpClient call
 * returns that same instance. The client comes from the application's client factory with its
 * default settings. It uses a dispatcher on the shared app executor and cert pinning driven by two
 * config flags.
 */
package com.dalveren.app.application.okhttpclient

import com.dalveren.app.application.ApiHolder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.cert.ToggleCertPinning
import com.dalveren.app.util.AppExecutors
import com.dalveren.app.util.client.CertPinningConfig
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

object DefaultOkHttpClientProvider : AbstractOkHttpClientFactory() {
    private val client: OkHttpClient

    override fun buildOkHttpClient(): OkHttpClient {
        return client
    }

    init {
        val toggleCertPinning = ToggleCertPinning(
            CertPinningConfig.certPinningEnabled,
            CertPinningConfig.certPinningEnabledAlt
        )
        // The cast throws if the application's apiHolder is not an ApiHolder, and the object then
        // fails to initialise.
        val apiHolder = ShopeeApplication.get().apiHolder as ApiHolder
        val okHttpClientFactory = apiHolder.clientFactory
        client = okHttpClientFactory
            .newClientBuilder(
                Dispatcher(AppExecutors.getExecutor()),
                okHttpClientFactory.defaultClientSetting,
                toggleCertPinning
            )
            .build()
    }
}
