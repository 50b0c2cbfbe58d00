package com.dalveren.app.network.antifraud

import com.dalveren.af.AcMgr
import com.dalveren.app.application.ShopeeApplication
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each request for the anti-fraud check: the signature headers are made from the request's
 * URL and added to it.
 */
class AntiFraudInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val signs = AcMgr.genSign(ShopeeApplication.get(), original.url().toString(), 0, false)
        val builder = original.newBuilder()
        for ((name, value) in signs) {
            if (name != null && value != null) {
                builder.header(name, value)
            }
        }
        return chain.proceed(builder.build())
    }
}
