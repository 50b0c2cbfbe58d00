package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.http.RequestBody2
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Hands a network-layer body to OkHttp.
 */
class OkHttpRequestBodyAdapter(internal val body: RequestBody2) : RequestBody() {
    override fun contentType(): MediaType? {
        return body.contentType()?.run { MediaType.parse(toString()) }
    }

    override fun contentLength(): Long {
        return body.contentLength()
    }

    override fun writeTo(sink: BufferedSink) {
        body.writeTo(sink)
    }
}
