package com.dalveren.app.network.cronet.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Where a call would go over the Cronet transport. No Cronet engine is in this build (see the
 * README), so each request goes on through OkHttp's own chain as the interceptors before it left it.
 */
class CronetInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
