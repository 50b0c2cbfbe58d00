/*
 * Sends an ApiDefinition as an HTTP request and suspends the calling coroutine until the network
 * layer answers. sendRequest chooses a content type, wraps the body, sets the method and copies
 * the headers into an HttpRequest, then enqueues it on a call created by the injected factory
 * provider. ResponseCallback resumes the coroutine with the response, or throws the IOException
 * into it on failure.
 */
package com.dalveren.marketplacecomponents.datafetching

import com.dalveren.core.context.BaseContext
import com.dalveren.marketplacecomponents.datafetching.ApiDefinition.Body
import com.dalveren.marketplacecomponents.datafetching.ApiDefinition.HttpMethod
import com.dalveren.shopeenetwork.common.Call2
import com.dalveren.shopeenetwork.common.http.CallCallback
import com.dalveren.shopeenetwork.common.http.HttpCallFactory
import com.dalveren.shopeenetwork.common.http.HttpHeader
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpResponse
import com.dalveren.shopeenetwork.common.http.MediaType2
import com.dalveren.shopeenetwork.common.http.RequestBody2
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ApiClient(
    private val baseContext: BaseContext,
    private val networkClientProvider: () -> HttpCallFactory,
) {
    suspend fun sendRequest(definition: ApiDefinition): HttpResponse = suspendCoroutine { continuation ->
        val callback = ResponseCallback(continuation)
        val networkRequest = HttpRequest.Builder().also { builder ->
            builder.url(definition.path.toString())

            // An explicit non-blank Content-Type header wins; otherwise the body type decides. For
            // example, a JsonObject body with no header gets "application/json", and a blank
            // header with no body falls through to "text/plain".
            val contentType = definition.headers?.get("Content-Type")?.takeIf { it.isNotBlank() }
                ?: when (definition.body) {
                    is Body.JsonObject -> "application/json"
                    is Body.PlainText -> "text/plain"
                    else -> null
                } ?: "text/plain"

            // The body is null when the definition has none; the POST, PUT, DELETE and PATCH
            // branches below replace null with emptyBody.
            val body = when (definition.body) {
                is Body.PlainText -> RequestBody2.create(definition.body.str, MediaType2.parse(contentType))
                is Body.JsonObject -> RequestBody2.create(
                    definition.body.jsonObject.toString(),
                    MediaType2.parse(contentType),
                )
                else -> null
            }
            // GET and HEAD are always sent without a body, even if the definition carries one.
            when (definition.method) {
                HttpMethod.GET -> builder.method("GET", null)
                HttpMethod.HEAD -> builder.method("HEAD", null)
                HttpMethod.POST -> builder.method("POST", body ?: emptyBody)
                HttpMethod.PUT -> builder.method("PUT", body ?: emptyBody)
                HttpMethod.DELETE -> builder.method("DELETE", body ?: emptyBody)
                HttpMethod.PATCH -> builder.method("PATCH", body ?: emptyBody)
                else -> throw UnsupportedOperationException("Unsupported HTTP method: ${definition.method}.")
            }

            // Every header is copied as given, including Content-Type, after the method and body
            // are set.
            definition.headers?.forEach { (key, value) ->
                builder.headers.add(HttpHeader(key, value))
            }
        }.build()
        // The provider is invoked on each request; enqueue returns at once and the coroutine
        // resumes only from the callback.
        networkClientProvider().createCall(baseContext, networkRequest).enqueue(callback)
    }

    /**
     * Each callback must fire only once, because suspendCoroutine's continuation throws
     * IllegalStateException if it is resumed twice.
     */
    private class ResponseCallback(private val continuation: Continuation<HttpResponse>) : CallCallback {
        override fun onSuccess(call: Call2<HttpRequest, HttpResponse>, response: HttpResponse) {
            continuation.resume(response)
        }

        override fun onFailure(call: Call2<HttpRequest, HttpResponse>, e: IOException) {
            continuation.resumeWithException(e)
        }
    }

    companion object {
        /**
         * One shared empty text/plain body is created once for body-requiring methods that have no
         * body.
         */
        private val emptyBody = RequestBody2.create("", MediaType2.parse("text/plain"))
    }
}
