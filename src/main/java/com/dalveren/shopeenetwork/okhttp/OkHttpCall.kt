/*
 * Adapts one OkHttp Call to the library's HttpCall, converting requests and responses between the
 * two models. enqueue runs the call on OkHttp's dispatcher and reports through CallCallback,
 * logging each stage when a LoggingConfig is present and enabled; execute runs it on the caller's
 * thread without logging.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.sdk.debugHttp
import com.dalveren.sdk.infoHttp
import com.dalveren.sdk.errorHttp
import com.dalveren.sdk.toHttpRequest
import com.dalveren.sdk.toHttpResponse
import com.dalveren.sdk.toOkHttpRequest
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.http.CallCallback
import com.dalveren.shopeenetwork.common.http.HttpCall
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpResponse
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response

class OkHttpCall : HttpCall {

    /**
     * An OkHttp Call can run only once, so a second enqueue or execute on this object throws.
     */
    private val call: Call
    private val loggingConfig: LoggingConfig?

    constructor(okHttpCall: Call) : super(okHttpCall.request().toHttpRequest()) {
        call = okHttpCall
        loggingConfig = null
    }

    /**
     * Creates a fresh OkHttp call on the given client from the converted request.
     */
    constructor(request: HttpRequest, okHttpClient: OkHttpClient, loggingConfig:LoggingConfig) : super(request) {
        call = okHttpClient.newCall(request.toOkHttpRequest())
        this.loggingConfig = loggingConfig
    }

    override fun enqueue(callback: CallCallback) {
        loggingConfig?.let {
            if (it.enabled) {
                it.tag.debugHttp("Enqueueing call")
                it.tag.infoHttp("Enqueueing call", "Request:", request)
            }
        }

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loggingConfig?.let {
                    if (it.enabled) {
                        it.tag.debugHttp("Call failed")
                        it.tag.infoHttp("Call failed", "Call:", this@OkHttpCall, "OkHttp Call:", call)
                        it.tag.errorHttp("Call failed", "Call:", this@OkHttpCall, "OkHttp Call:", call, "Exception:", e)
                    }
                }

                callback.onFailure(this@OkHttpCall, e)
            }

            // Any HTTP response, including error status codes, arrives here and goes to onSuccess;
            // only I/O failures reach onFailure.
            override fun onResponse(call: Call, response: Response) {
                val httpResponse = response.toHttpResponse()

                loggingConfig?.let {
                    if (it.enabled) {
                        it.tag.debugHttp("Call response")
                        it.tag.infoHttp("Call response", "OkHttp Call:", call, "OkHttp Response:", response, "Response", httpResponse)
                    }
                }

                callback.onSuccess(this@OkHttpCall, httpResponse)
            }
        })
    }

    /**
     * Blocks until the response arrives; I/O errors propagate as IOException to the caller.
     */
    override fun execute(): HttpResponse {
        val okHttpResponse = call.execute()
        return okHttpResponse.toHttpResponse()
    }
}
