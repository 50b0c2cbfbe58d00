package com.dalveren.sz.bizcommon.network

import com.dalveren.sz.bizcommon.logger.BizLogger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each business request sent over the wire: method, URL, response code and time taken, or
 * the failure.
 */
class NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        return try {
            chain.proceed(request).also { response ->
                val tookMs = (System.nanoTime() - start) / 1_000_000
                BizLogger.logDebug(TAG, "${request.method()} ${request.url()} -> ${response.code()} in ${tookMs}ms")
            }
        } catch (e: Exception) {
            BizLogger.logError(e, "${request.method()} ${request.url()} failed")
            throw e
        }
    }

    private companion object {
        const val TAG = "BizNetwork"
    }
}
