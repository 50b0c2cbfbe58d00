/*
 * Builds a single OkHttpClient for the intercepting client setting the first time the object is
 * used, and every buildOkHttpClient call returns it. The builder gets the same kind of dispatcher
 * and cert pinning as the default client, then a fixed chain of interceptors. OkHttp runs
 * application interceptors in the order they are added. A request therefore passes the plugin,
 * cookie, user agent, environment, anti-fraud and app request interceptors before the timeout
 * retry one, and the response comes back through them in reverse.
 */
package com.dalveren.app.application.okhttpclient

import com.dalveren.app.application.ApiHolder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.AcEnvInterceptor
import com.dalveren.app.network.AppRequestInterceptor
import com.dalveren.app.network.antifraud.AntiFraudInterceptor
import com.dalveren.app.network.cronet.interceptor.CronetCookieInterceptor
import com.dalveren.app.network.cronet.interceptor.CronetInterceptorAdapter
import com.dalveren.app.network.cronet.interceptor.CronetTimeoutRetryInterceptor
import com.dalveren.app.network.http.cert.ToggleCertPinning
import com.dalveren.app.network.useragent.UserAgentInterceptor
import com.dalveren.app.util.AppExecutors
import com.dalveren.app.util.client.CertPinningConfig
import com.dalveren.arch.network.http.plugin.PluginInterceptor
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

object InterceptingOkHttpClientProvider : AbstractOkHttpClientFactory() {
    @JvmField
    val client: OkHttpClient

    override fun buildOkHttpClient(): OkHttpClient {
        return client
    }

    init {
        val toggleCertPinning = ToggleCertPinning(
            CertPinningConfig.certPinningEnabled, CertPinningConfig.certPinningEnabledAlt
        )
        val apiHolder = ShopeeApplication.get().apiHolder as ApiHolder
        val okHttpClientFactory = apiHolder.clientFactory
        val builder = okHttpClientFactory
            .newClientBuilder(
                Dispatcher(AppExecutors.getExecutor()),
                okHttpClientFactory.interceptingClientSetting,
                toggleCertPinning
            )
        builder.addInterceptor(PluginInterceptor.instance)
        builder.addInterceptor(
            CronetCookieInterceptor(
                apiHolder.clientFactory
                    .reactCookieJarContainer
            )
        )
        // Plain interceptors are wrapped in CronetInterceptorAdapter before they are added, while
        // the plugin, cookie and timeout retry interceptors go in as they are.
        builder.addInterceptor(
            CronetInterceptorAdapter(UserAgentInterceptor())
        )
        builder.addInterceptor(
            CronetInterceptorAdapter(AcEnvInterceptor())
        )
        builder.addInterceptor(
            CronetInterceptorAdapter(AntiFraudInterceptor())
        )
        builder.addInterceptor(CronetInterceptorAdapter(AppRequestInterceptor()))
        // Because it is added last, it is the closest to the network and sees each request after
        // every interceptor above has changed it.
        builder.addInterceptor(
            CronetTimeoutRetryInterceptor()
        )
        client = builder.build()
    }
}
