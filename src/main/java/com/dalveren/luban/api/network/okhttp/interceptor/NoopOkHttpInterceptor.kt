/*
 * Passes every request down the OkHttp chain unchanged, logging at debug level on each intercept
 * and returning the downstream response as it is.
 */
package com.dalveren.luban.api.network.okhttp.interceptor

import com.dalveren.luban.base.logger.Logger2
import okhttp3.Interceptor
import okhttp3.Response

class NoopOkHttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        Logger2.logDebugIfEnabled(TAG, "OkHttpInterceptorNoop intercept call")
        return chain.proceed(chain.request())
    }

    companion object {
        internal const val TAG = "OkHttpInterceptorNoop"
    }
}
