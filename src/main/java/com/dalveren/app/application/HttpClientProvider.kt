package com.dalveren.app.application

import com.dalveren.arch.network.factory.HttpClientFactory
import com.dalveren.arch.network.factory.NetworkLogger
import com.dalveren.arch.network.factory.OkHttpFactory
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.http.HttpCallFactory
import com.dalveren.shopeenetwork.common.http.HttpConfig

/**
 * The HTTP call factory of the marketplace components: calls on the app's OkHttp client, logged when
 * the debug settings show the network log. Made on the first call and kept.
 */
class HttpClientProvider(private val application: ShopeeApplication) : () -> HttpCallFactory {
    private val factory: HttpCallFactory by lazy {
        val component = application.component
        HttpClientFactory(OkHttpFactory.Config(component.okHttpClient)).invoke(
            HttpConfig.Builder().build(),
            LoggingConfig(component.debugPrefStore.isNetworkLogShown, NetworkLogger())
        )
    }

    override fun invoke(): HttpCallFactory = factory
}
