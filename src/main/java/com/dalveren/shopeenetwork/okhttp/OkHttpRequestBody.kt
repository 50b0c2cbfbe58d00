/*
 * Presents an OkHttp RequestBody as a RequestBody2, forwarding its length and its writing.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.http.MediaType2
import com.dalveren.shopeenetwork.common.http.RequestBody2
import okhttp3.RequestBody
import okio.BufferedSink

class OkHttpRequestBody(internal val body: RequestBody) : RequestBody2() {
    override fun contentLength(): Long {
        return body.contentLength()
    }

    /**
     * Renders the OkHttp media type as text and parses that into MediaType2; a body with no type
     * gives null.
     */
    override fun contentType(): MediaType2? {
        return body.contentType()?.run { MediaType2.parse(toString()) }
    }

    override fun writeTo(sink: BufferedSink) {
        body.writeTo(sink)
    }
}
