/*
 * Presents an OkHttp ResponseBody as the library's HttpBody, forwarding each call to it.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.http.HttpBody
import com.dalveren.shopeenetwork.common.http.MediaType2
import okhttp3.ResponseBody
import okio.BufferedSource

class OkHttpResponseBody(internal val body: ResponseBody) : HttpBody() {
    override fun contentLength(): Long {
        return body.contentLength()
    }

    override fun contentType(): MediaType2? {
        return body.contentType()?.run { MediaType2.parse(toString()) }
    }

    override fun source(): BufferedSource {
        return body.source()
    }

    /**
     * OkHttp reads the whole body and closes it, so after string() neither string() nor source()
     * can read the body again.
     */
    override fun string(): String {
        return body.string()
    }
}
