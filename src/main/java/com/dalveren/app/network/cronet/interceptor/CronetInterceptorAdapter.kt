package com.dalveren.app.network.cronet.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Runs an OkHttp interceptor as an application interceptor, so it also applies to calls that the
 * Cronet transport carries instead of OkHttp's own network chain.
 */
class CronetInterceptorAdapter(private val interceptor: Interceptor) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return interceptor.intercept(chain)
    }
}
