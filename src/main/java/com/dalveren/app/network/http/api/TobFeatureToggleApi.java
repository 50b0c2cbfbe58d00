/*
 * Fetches toggles from the get_tob_ft path into FeatureToggleResponse. A null userid is omitted
 * from the query.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TobFeatureToggleApi {
    @GET("api/v4/platform/get_tob_ft")
    Call<FeatureToggleResponse> getTobFeatureToggles(@Query("userid") Integer userid);
}
