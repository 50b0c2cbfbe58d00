package com.dalveren.social.instagram

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * An OkHttp callback made of two functions.
 */
class LambdaCallback(
    private val failure: (IOException) -> Unit,
    private val response: (Response) -> Unit
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        failure(e)
    }

    override fun onResponse(call: Call, response: Response) {
        this.response(response)
    }
}
