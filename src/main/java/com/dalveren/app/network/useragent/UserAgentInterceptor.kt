package com.dalveren.app.network.useragent

import com.dalveren.app.util.DeviceInfoProvider
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the app's user agent (app id and version, Android version, device) with each request. */
class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", DeviceInfoProvider.getInstance().userAgent)
            .build()
        return chain.proceed(request)
    }
}
