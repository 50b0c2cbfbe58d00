package com.dalveren.app.network.cronet.interceptor

import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Response

/** Sends a request that timed out once more before the timeout reaches the caller. */
class CronetTimeoutRetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: SocketTimeoutException) {
            chain.proceed(request)
        }
    }
}
