/*
 * Implements FeatureToggleApi by forwarding each toggle request for a user id to a
 * TobFeatureToggleApi proxy that Retrofit creates once per instance.
 */
package com.dalveren.app.util.client

import com.dalveren.app.network.http.api.FeatureToggleApi
import com.dalveren.app.network.http.api.TobFeatureToggleApi
import com.dalveren.app.network.http.data.FeatureToggleResponse
import retrofit2.Call
import retrofit2.Retrofit

class FeatureToggleService(retrofit: Retrofit) : FeatureToggleApi {

    private val api: TobFeatureToggleApi = retrofit.create(TobFeatureToggleApi::class.java)

    override fun getFeatureToggles(userId: Int): Call<FeatureToggleResponse> {
        return api.getTobFeatureToggles(userId)
    }
}
