package com.dalveren.social.twitter

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Hands a post's outcome on: success when the server answers error 0, else the error's message. */
class TweetCallback(private val onError: (String) -> Unit, private val onSuccess: () -> Unit) :
    Callback<ApiResponse<JsonObject>> {

    override fun onResponse(call: Call<ApiResponse<JsonObject>>, response: Response<ApiResponse<JsonObject>>) {
        val body = response.body()
        if (body != null && body.error == 0) {
            onSuccess()
        } else {
            onError(body?.errorMsg ?: response.message())
        }
    }

    override fun onFailure(call: Call<ApiResponse<JsonObject>>, t: Throwable) {
        onError(t.message ?: "")
    }
}
