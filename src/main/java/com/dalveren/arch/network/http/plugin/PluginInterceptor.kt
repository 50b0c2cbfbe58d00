package com.dalveren.arch.network.http.plugin

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Hands a request to the interceptor a plug-in registered for the request's host (see
 * InterceptorHolder); requests to other hosts go on unchanged.
 */
class PluginInterceptor private constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val pluginInterceptor = InterceptorHolder.holder.interceptors[request.url().host()]
            ?: return chain.proceed(request)
        return pluginInterceptor.intercept(chain)
    }

    companion object {
        @JvmField
        val instance = PluginInterceptor()
    }
}
