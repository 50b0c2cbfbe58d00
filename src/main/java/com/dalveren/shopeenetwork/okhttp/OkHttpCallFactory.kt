/*
 * Builds HTTP calls backed by OkHttp, keeping one default client plus a cache of extra clients
 * keyed by certificate pin. Both constructors set the configs first and then call buildClient,
 * which applies the configured timeouts, interceptors and optional pin to either a fresh builder
 * or a copy of a given client. createCall uses the default client unless the request carries its
 * own pin; in that case it reuses or derives a pinned client under a lock on the factory. Either
 * way, the chosen client is wrapped in a new OkHttpCall.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.sdk.debugHttp
import com.dalveren.sdk.infoHttp
import com.dalveren.sdk.toOkHttpCertificationPinner
import com.dalveren.core.context.BaseContext
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.http.HttpCall
import com.dalveren.shopeenetwork.common.http.HttpCallFactory
import com.dalveren.shopeenetwork.common.http.HttpConfig
import com.dalveren.shopeenetwork.common.http.HttpRequest
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class OkHttpCallFactory : HttpCallFactory {

    /**
     * Pinned clients built for requests with their own pin; only createCall touches this map,
     * inside synchronized(this), and entries are never removed.
     */
    private val customClients = mutableMapOf<String, OkHttpClient>()
    private val httpConfig: HttpConfig
    private val loggingConfig: LoggingConfig
    private val defaultClient: OkHttpClient

    /**
     * buildClient reads httpConfig and loggingConfig, so both must be assigned before it runs, as
     * they are here.
     */
    constructor(httpConfig: HttpConfig, loggingConfig: LoggingConfig) {
        this.httpConfig = httpConfig
        this.loggingConfig = loggingConfig
        defaultClient = buildClient(null)
    }

    /**
     * Starts from the given client's builder, so its existing settings and interceptors are kept,
     * and the configured interceptors are added after them.
     */
    constructor(httpConfig: HttpConfig, loggingConfig: LoggingConfig, initOkHttpClient: OkHttpClient) {
        this.httpConfig = httpConfig
        this.loggingConfig = loggingConfig
        defaultClient = buildClient(initOkHttpClient)
    }

    private fun buildClient(okHttpClient: OkHttpClient?): OkHttpClient {
        if (loggingConfig.enabled) {
            loggingConfig.tag.debugHttp("Initialising call handler")
            loggingConfig.tag.debugHttp("Initialising OkHttp client")
            loggingConfig.tag.infoHttp("Initialising OkHttp client", "config:", httpConfig)
        }

        val clientBuilder = okHttpClient?.newBuilder() ?: OkHttpClient.Builder()

        clientBuilder
                .connectTimeout(httpConfig.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(httpConfig.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(httpConfig.writeTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(ApplicationInterceptor(loggingConfig) { httpConfig.interceptors })
                .addNetworkInterceptor(NetworkInterceptor(loggingConfig) {  httpConfig.networkInterceptors })
                .apply {
                    // Set only when the config has a pin; otherwise the starting builder's pinner
                    // stays in place.
                    httpConfig.certificatePin?.let {
                        certificatePinner(it.toOkHttpCertificationPinner())
                    }
                }

        if (loggingConfig.enabled) {
            loggingConfig.tag.debugHttp("Initialised OkHttp client")
            loggingConfig.tag.debugHttp("Initialised call handler")
        }

        return clientBuilder.build()
    }

    /**
     * Two requests whose pins have equal hashCode share one cached client; createCall calls this
     * only for requests that carry a pin.
     */
    private fun cacheKey(request: HttpRequest): String{
        // Cached clients are told apart by their certificate pin only
        return "nullnullnull${request.certificatePin?.hashCode()}"
    }
    

    override fun createCall(context: BaseContext, request: HttpRequest): HttpCall {
        if (loggingConfig.enabled) {
            loggingConfig.tag.debugHttp("New http call")
            loggingConfig.tag.infoHttp("New http call", request)
        }

        var okHttpClient: OkHttpClient

        // The lock makes the lookup and the insertion into customClients one step, so concurrent
        // calls with the same pin build at most one client.
        synchronized(this) {
            // Basic default
            okHttpClient = defaultClient
            // Modified
            request.certificatePin?.let {
                if (loggingConfig.enabled) {
                    loggingConfig.tag.debugHttp("Using a modified okhttp client instance.")
                    loggingConfig.tag.infoHttp("Using a modified okhttp client instance for this $request")
                }

                // The map lookup returns null on a miss; let here runs on the nullable result and
                // is not a null check.
                customClients[cacheKey(request)].let { modifiedClient ->
                    okHttpClient = if (modifiedClient != null) {
                        if (loggingConfig.enabled) {
                            loggingConfig.tag.debugHttp("Using cached modified okhttp client.")
                            loggingConfig.tag.infoHttp("Using cached modified okhttp client  for this $request.")
                        }

                        modifiedClient
                    } else {

                        if (loggingConfig.enabled) {
                            loggingConfig.tag.debugHttp("Creating new modified okhttp client.")
                            loggingConfig.tag.infoHttp("Creating new modified okhttp client  for this $request.")
                        }

                        // Deriving from defaultClient keeps its timeouts and interceptors and
                        // replaces only the certificate pinner; for example, the first request
                        // with pin P builds and stores a client, and a later request with P reuses
                        // it.
                        val customClient = defaultClient.newBuilder().apply {
                            request.certificatePin?.let {
                                certificatePinner(it.toOkHttpCertificationPinner())
                            }
                        }.build()

                        customClients[cacheKey(request)] = customClient

                        customClient
                    }
                }
            }
        }

        // Every call gets its own OkHttpCall wrapping a new OkHttp Call, with logging driven by
        // the factory's config.
        return OkHttpCall(request, okHttpClient, loggingConfig)
    }
}
