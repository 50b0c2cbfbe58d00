package com.dalveren.arch.network

import com.dalveren.arch.network.factory.HttpClientFactory
import com.dalveren.arch.network.factory.NetworkLogger
import com.dalveren.arch.network.factory.OkHttpFactory
import com.dalveren.arch.network.factory.ShopeeNetworkFactory
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.http.HttpCallFactory
import com.dalveren.shopeenetwork.common.http.HttpConfig
import com.dalveren.shopeenetwork.common.tcp.TcpClient
import okhttp3.OkHttpClient

/**
 * The app's network: the TCP client built by ShopeeNetworkFactory (made on first use) and the
 * HTTP call factory on the app's OkHttp client; debugMode turns call logging on, and
 * useShopeeNetworkHttp says whether callers should send HTTP through it.
 */
class ShopeeNetwork(
    private val debugMode: Boolean,
    private val tcpConfig: ShopeeNetworkFactory.Config,
    private val okHttpConfig: OkHttpFactory.Config,
    private val useShopeeNetworkHttp: Boolean,
) : NetworkClient {

    val client: com.dalveren.network.NetworkClient by lazy { ShopeeNetworkFactory(tcpConfig).create() }

    private val httpCallFactory: HttpCallFactory by lazy {
        HttpClientFactory(okHttpConfig).invoke(HttpConfig.Builder().build(), LoggingConfig(debugMode, NetworkLogger()))
    }

    fun tcpClient(): TcpClient = client.core

    fun okHttpClient(): OkHttpClient = okHttpConfig.defaultClient

    override fun getHttpClient(): HttpCallFactory = httpCallFactory

    override fun isEnabled(): Boolean = useShopeeNetworkHttp
}
