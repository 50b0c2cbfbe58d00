package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.integration.GetIntegrationsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Api interface for the signed-in user's account: the social accounts linked to it. Retrofit
 * builds it from the account server's base URL.
 */
public interface AccountApi {

    @GET("/api/v4/account/get_integrations")
    Call<GetIntegrationsResponse> getIntegrations();
}
