package com.dalveren.app.util.client

import com.dalveren.app.network.http.api.MerchantFeatureToggleAPI
import com.dalveren.app.network.http.api.PlatformFeatureToggleApi
import com.dalveren.app.network.http.data.FeatureToggleResponse
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Serves the platform toggle interface through MerchantFeatureToggleAPI; the Retrofit proxy is
 * built once per instance.
 */
class MerchantFeatureToggleService(retrofit: Retrofit) : PlatformFeatureToggleApi {

    private val api: MerchantFeatureToggleAPI = retrofit.create(MerchantFeatureToggleAPI::class.java)

    override fun getFeatureToggles(userId: Int): Call<FeatureToggleResponse> {
        return api.fetchFeatureToggle(userId)
    }
}
