package com.dalveren.app.network.cronet.interceptor

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Does the cookie jar's work as an application interceptor: sends the jar's cookies for the
 * request's URL and saves the cookies the response sets.
 */
class CronetCookieInterceptor(private val cookieJar: CookieJar) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val cookies = cookieJar.loadForRequest(request.url())
        val builder = request.newBuilder()
        if (cookies.isNotEmpty() && request.header("Cookie") == null) {
            builder.header("Cookie", cookies.joinToString("; ") { it.name() + "=" + it.value() })
        }
        val response = chain.proceed(builder.build())
        val received = Cookie.parseAll(request.url(), response.headers())
        if (received.isNotEmpty()) {
            cookieJar.saveFromResponse(request.url(), received)
        }
        return response
    }
}
