package com.dalveren.arch.network.http.plugin

import okhttp3.Interceptor
import java.util.concurrent.ConcurrentHashMap

/**
 * The HTTP interceptors plug-ins register for their own hosts (host name to interceptor); the app's
 * clients run them through PluginInterceptor.
 */
class InterceptorHolder {
    val interceptors: MutableMap<String, Interceptor> = ConcurrentHashMap()

    companion object {
        @JvmField
        val holder = InterceptorHolder()
    }
}
