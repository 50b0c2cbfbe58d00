package com.dalveren.cookiesmanager.remote

import com.dalveren.cookiesmanager.remote.response.CookieResponse
import com.dalveren.cookiesmanager.store.CookieLocalStore
import com.dalveren.sdk.SdkHelper
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Calls the cookie consent service on the app's main site, over the app's shared HTTP client.
 * service is null while the app's SDK registry is not set up.
 */
internal class RemoteClient {

    val service: CookieService? by lazy {
        try {
            val registry = SdkHelper.moduleRegistry
            val baseUrl = registry.applicationModule.appConfig.mainSiteUrl
            val client = registry.networkModule?.okHttpClient ?: OkHttpClient()
            Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CookieService::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A successful answer whose error code is 0 is kept in CookieLocalStore and returned as
     * RemoteSuccess; anything else is a RemoteError with the HTTP or service code.
     */
    fun toResult(response: Response<CookieResponse>): RemoteResult<CookieResponse> {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            return RemoteResult.RemoteError(response.code(), response.message())
        }
        if (!body.isSuccess) {
            return RemoteResult.RemoteError(body.error ?: -1, body.errorMsg)
        }
        CookieLocalStore.response = body
        return RemoteResult.RemoteSuccess(body)
    }
}
