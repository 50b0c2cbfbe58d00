/*
 * Fetches feature toggles from the v4 platform path into the shared FeatureToggleResponse type. A
 * null userid is omitted.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PlatformFeatureToggleApi {
    @GET("api/v4/platform/get_ft_v2")
    Call<FeatureToggleResponse> getFeatureToggles(@Query("userid") Integer userid);
}
