package com.dalveren.cookiesmanager.remote

import com.dalveren.cookiesmanager.remote.request.CookieListRequest
import com.dalveren.cookiesmanager.remote.request.CookieRequest
import com.dalveren.cookiesmanager.remote.response.CookieResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The cookie consent service's calls. */
internal interface CookieService {

    @GET("api/v4/cookie/get_preferences")
    fun fetchCookies(@Query("id") id: Int): Call<CookieResponse>

    @POST("api/v4/cookie/get_cookie")
    fun fetchCookie(@Body request: CookieRequest): Call<CookieResponse>

    @POST("api/v4/cookie/update_cookie")
    fun updateCookie(@Body request: CookieRequest): Call<CookieResponse>

    @POST("api/v4/cookie/update_preferences")
    fun fetchCookieList(@Body request: CookieListRequest): Call<CookieResponse>
}
