/*
 * Builds a new OkHttpClient on each get call and, along the way, creates the ShopeeNetwork client
 * built on it. The base client gets a disk cache under the app cache directory, 30-second
 * timeouts, a dispatcher on the shared app executor and the API holder's cookie jar, followed by
 * APM, user-agent, anti-fraud, logging and Cronet-adapted interceptors. That client and the
 * injected stores and managers feed ShopeeNetwork, which is stored on the component and registered
 * with ServiceRouter. The ShopeeNetwork client is returned when its HTTP switch is on; otherwise
 * the base client is returned.
 */
package com.dalveren.app.application

import com.beetalklib.network.app.client.RetryPolicyManager
import com.ixtefen.android.appkit.tools.NetworkTools
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.data.store.DebugPrefStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.manager.ServerRotationManager
import com.dalveren.app.network.AcEnvInterceptor
import com.dalveren.app.network.CsrfHeaderInterceptor
import com.dalveren.app.network.NetworkCommon
import com.dalveren.app.network.antifraud.AntiFraudInterceptor
import com.dalveren.app.network.cronet.interceptor.CronetCookieInterceptor
import com.dalveren.app.network.cronet.interceptor.CronetInterceptor
import com.dalveren.app.network.cronet.interceptor.CronetInterceptorAdapter
import com.dalveren.app.network.eventlistener.NetworkEventListenerFactory
import com.dalveren.app.network.tracking.TcpPerfTracker
import com.dalveren.app.network.useragent.UserAgentInterceptor
import com.dalveren.app.tracking.splogger.SpLoggerInterceptor
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.util.AppExecutors
import com.dalveren.app.util.tcp.TcpPingScheduler
import com.dalveren.arch.network.ShopeeNetwork
import com.dalveren.arch.network.factory.OkHttpFactory
import com.dalveren.arch.network.factory.RouteFactory
import com.dalveren.arch.network.factory.ShopeeNetworkFactory
import com.dalveren.arch.network.servicerouter.ServiceRouter as NetworkService
import com.dalveren.arch.network.store.NetworkSwitchStore
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.httpdns.HttpDNS
import com.dalveren.luban.api.network.okhttp.interceptor.NoopOkHttpInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

class OkHttpClientProvider2(
    val component: AppComponent,
    val userStoreProvider: Provider<DebugPrefStore>,
    val networkStoreProvider: Provider<NetworkSwitchStore>,
    val settingConfigStoreProvider: Provider<SettingConfigStore>,
    val serverManagerProvider: Provider<ServerRotationManager>,
    val retryPolicyProvider: Provider<RetryPolicyManager>,
    val tcpPerfTrackerProvider: Provider<TcpPerfTracker>,
    val tcpPingProvider: Provider<TcpPingScheduler>,
    val dnsConfigProvider: Provider<RouteFactory>,
) : Provider<OkHttpClient> {
    override fun get(): OkHttpClient {
        val userStore = userStoreProvider.get()
        val networkStore = networkStoreProvider.get()
        val settingConfig = settingConfigStoreProvider.get()
        val serverManager = serverManagerProvider.get()
        val retryPolicy = retryPolicyProvider.get()
        val tcpPerfTracker = tcpPerfTrackerProvider.get()
        val tcpPing = tcpPingProvider.get()
        val routeFactory = dnsConfigProvider.get()
        val networkModule = component.application.apiHolder

        userStore.isNetworkLogShown
        userStore.isNetworkInterceptorEnabled

        val context = component.application
        // Assumes apiHolder is an ApiHolder; any other type throws ClassCastException here.
        val okhttpNetworkModule = (networkModule as ApiHolder).clientFactory
        val cache = okhttpNetworkModule.createCache(
            context.cacheDir,
            "HTTP_CACHE",
            SettingConfigStore.getInstance().getLimitForHttpCache()
        )
        val builder = OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .dispatcher(Dispatcher(AppExecutors.getExecutor()))
            .cookieJar(okhttpNetworkModule.reactCookieJarContainer)
        // Runs after the cache, timeouts, dispatcher and cookie jar are set, so anything the
        // factory sets on those takes precedence.
        okhttpNetworkModule.configure(builder)

        NetworkTools.configureOkHttp(builder)
        // Falls back to a no-op interceptor when the APM module supplies none, so the first of
        // this method's own application interceptors is always non-null.
        val interceptor =
            ApmInitializer
                .getHttp()
                .okhttpInterceptor()
                ?: NoopOkHttpInterceptor()
        builder.addInterceptor(interceptor)
        builder.eventListenerFactory(NetworkEventListenerFactory)
        // Network interceptors run after OkHttp picks a connection, whereas the interceptors added
        // with addInterceptor run earlier, at the application level.
        builder.addNetworkInterceptor(UserAgentInterceptor())
        // Checked once per build, so enabling the logger later does not change a client that is
        // already built.
        if (SpLoggerHelper.instance.isEnabled()) {
            builder.addInterceptor(SpLoggerInterceptor())
        }
        builder.addNetworkInterceptor(AntiFraudInterceptor())

        builder.addInterceptor(
            CronetCookieInterceptor(okhttpNetworkModule.reactCookieJarContainer),
        )

        builder.addInterceptor(CronetInterceptorAdapter(CsrfHeaderInterceptor()))

        builder.addInterceptor(CronetInterceptorAdapter(UserAgentInterceptor()))

        builder.addInterceptor(CronetInterceptorAdapter(UserAgentInterceptor()))

        builder.addInterceptor(CronetInterceptorAdapter(AntiFraudInterceptor()))

        builder.addInterceptor(CronetInterceptorAdapter(AcEnvInterceptor()))

        // Added last among the application interceptors, so it sees the request after all the
        // adapters above have run.
        builder.addInterceptor(CronetInterceptor())

        // Declared as var because the ShopeeNetwork client may replace it below.
        var baseClient = builder.build()
        val proxyConfig = NetworkCommon.gson
        val debugMode = userStore.isNetworkLogShown
        val useShopeeNetworkHttp = networkStore.shouldUseShopeeNetworkHttp()
        // Wraps the fully built base client, so ShopeeNetwork works on top of every interceptor
        // added above.
        val okHttpConfig = OkHttpFactory.Config(baseClient)
        val proxyClientFactory =
            ShopeeNetworkFactory.Config(
                proxyConfig,
                settingConfig,
                serverManager,
                routeFactory,
                retryPolicy,
                tcpPerfTracker,
                tcpPing,
                true,
                "api.example:20346",
                PacketReaderProvider,
                TcpPacketPreparer,
                NetworkClientInitializer,
            )

        // debugMode comes from the network-log preference and the last flag from the network
        // switch store, and both are read during this call.
        val proxyClient =
            ShopeeNetwork(
                debugMode,
                proxyClientFactory,
                okHttpConfig,
                useShopeeNetworkHttp,
            )

        // Must be set before the switch check below, which reads the client back from
        // component.shopeeNetwork.
        component.shopeeNetwork = proxyClient

        ServiceRouter.registerSingleton(
            ShopeeApplication.get().shopeeContext,
            NetworkService::class.java,
            NetworkServiceProvider(component),
        )

        if (networkStore.shouldUseShopeeNetworkHttp()) {
            baseClient = component.shopeeNetwork.okHttpClient()
        }

        HttpDNS.getInstance().setOkHttpClient(baseClient)
        return baseClient
    }
}
