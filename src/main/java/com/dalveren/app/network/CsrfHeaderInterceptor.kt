/*
 * Adds a fixed Referer and an X-CSRFToken header to requests whose method is outside safeMethods,
 * such as POST; GET, HEAD, TRACE and OPTIONS pass through unchanged.
 */
package com.dalveren.app.network

import com.dalveren.app.network.http.util.CsrfTokenProvider
import okhttp3.Interceptor
import okhttp3.Response

class CsrfHeaderInterceptor : Interceptor {
    companion object {
        val safeMethods = setOf("GET", "HEAD", "TRACE", "OPTIONS")
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        if(!safeMethods.contains(originalRequest.method())) {
            // addHeader appends, so a request that already carries either header ends up with two
            // values for it.
            val request = chain.request().newBuilder()
                .addHeader("Referer", "https://mall.market.example/")
                .addHeader("X-CSRFToken", CsrfTokenProvider.getToken())
                .build()

            return chain.proceed(request)
        } else {
            return chain.proceed(originalRequest)
        }
    }
}
