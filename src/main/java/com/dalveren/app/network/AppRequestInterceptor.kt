package com.dalveren.app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tags each app request with a fresh request id, so a request and its response can be matched in
 * the server's and the app's logs.
 */
class AppRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("X-Request-Id", BBRequestId().asString())
            .build()
        return chain.proceed(request)
    }
}
