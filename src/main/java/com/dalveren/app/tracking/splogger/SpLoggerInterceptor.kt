package com.dalveren.app.tracking.splogger

import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each HTTP call of the app's client (method, URL, status, time) through the SP logger. */
class SpLoggerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)
        SPLoggerHelper.instance.log(
            "HTTP",
            "${request.method()} ${request.url()} ${response.code()} ${System.currentTimeMillis() - start}ms",
        )
        return response
    }
}
