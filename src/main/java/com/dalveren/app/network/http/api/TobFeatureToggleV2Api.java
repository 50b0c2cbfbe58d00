/*
 * Differs from TobFeatureToggleApi only in its get_tob_ft_v2 path. The method name and return type
 * are the same.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TobFeatureToggleV2Api {
    @GET("api/v4/platform/get_tob_ft_v2")
    Call<FeatureToggleResponse> getTobFeatureToggles(@Query("userid") Integer userid);
}
