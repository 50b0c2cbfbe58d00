package com.dalveren.base.network

import android.util.Pair
import okhttp3.Interceptor

/** A plug-in that adds OkHttp interceptors for its hosts (host, interceptor), collected by BaseFeatureManager. */
interface DomainHttpInterceptorProvider {
    fun getInterceptors(): List<Pair<String, Interceptor>>
}
