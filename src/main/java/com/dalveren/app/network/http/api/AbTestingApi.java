/*
 * Retrofit interface with a single GET that fetches all layer configs, resolved against the base
 * URL.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.ABTestingConfigResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AbTestingApi {
    @GET("api/v4/deep_platform/ab_test/get_all_layer_configs")
    Call<ABTestingConfigResponse> getAllLayerConfigs();
}
