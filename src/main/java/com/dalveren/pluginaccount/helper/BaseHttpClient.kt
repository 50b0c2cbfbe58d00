/*
 * Base for the HTTP API classes. buildRequest turns a relative path and any object into a JSON
 * request against the base URL. createTypedRequest makes a call from that request and wraps it so
 * a caller can run it and parse the reply into a chosen class.
 */
package com.dalveren.pluginaccount.helper

import com.dalveren.arch.network.NetworkClient
import com.dalveren.core.context.BaseContext
import com.dalveren.pluginaccount.util.GsonUtils
import com.dalveren.shopeenetwork.common.http.HttpCallFactory
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.MediaType2

abstract class BaseHttpClient(
    private val pluginContext: BaseContext,
    networkDataSource: NetworkClient,
    private val baseUrl: String,
) {

    /**
     * Obtained once at construction and shared by every call this client creates.
     */
    private val httpClient: HttpCallFactory = networkDataSource.getHttpClient()

    private companion object {
        private val JSON_MEDIA_TYPE = MediaType2.parse("application/json; charset=utf-8")
    }

    protected fun buildRequest(
        relativePath: String, body: Any, header: List<Pair<String, String>> = emptyList()
    ): HttpRequest = HttpRequest.Builder()
        .url("${baseUrl}${relativePath}")
        .body(JSON_MEDIA_TYPE) { GsonUtils.gson.toJson(body) }
        .header(header)
        .build()

    /**
     * Only creates the call with the plugin context; nothing is sent until TypedRequest.execute
     * runs.
     */
    protected fun <T> createTypedRequest(
        request: HttpRequest,
        clazz: Class<T>,
    ): TypedRequest<T> {
        val call = httpClient.createCall(pluginContext, request)
        return TypedRequest(call, clazz)
    }
}
