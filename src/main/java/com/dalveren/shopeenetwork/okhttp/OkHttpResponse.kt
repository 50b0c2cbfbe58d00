package com.dalveren.shopeenetwork.okhttp

import com.dalveren.sdk.toHttpHeaders
import com.dalveren.shopeenetwork.common.http.HttpResponse
import okhttp3.Response

/**
 * An OkHttp response seen through the network layer; its body is read once.
 */
class OkHttpResponse(internal val response: Response) : HttpResponse(
    response.code(),
    response.headers().toHttpHeaders(),
    response.body()?.let(::OkHttpResponseBody)
)
