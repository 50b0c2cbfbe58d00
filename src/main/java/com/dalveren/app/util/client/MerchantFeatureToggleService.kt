package com.dalveren.app.util.client

import com.dalveren.app.network.http.api.TobFeatureToggleV2Api
import com.dalveren.app.network.http.api.PlatformFeatureToggleApi
import com.dalveren.app.network.http.data.FeatureToggleResponse
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Serves the platform toggle interface through TobFeatureToggleV2Api; the Retrofit proxy is
 * built once per instance.
 */
class MerchantFeatureToggleService(retrofit: Retrofit) : PlatformFeatureToggleApi {

    private val api: TobFeatureToggleV2Api = retrofit.create(TobFeatureToggleV2Api::class.java)

    override fun getFeatureToggles(userId: Int): Call<FeatureToggleResponse> {
        return api.getTobFeatureToggles(userId)
    }
}
