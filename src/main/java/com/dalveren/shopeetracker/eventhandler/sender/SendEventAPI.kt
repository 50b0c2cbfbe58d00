package com.dalveren.shopeetracker.eventhandler.sender

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface SendEventAPI {
    @GET
    fun sendGet(@Url url: String): Call<ResponseBody>

    @POST
    fun sendPost(@Url url: String, @Body body: RequestBody): Call<ResponseBody>
}
