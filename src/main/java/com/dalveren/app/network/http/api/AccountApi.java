package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.integration.GetIntegrationsResponse;

import com.google.gson.JsonObject;
import com.dalveren.app.network.http.data.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Api interface for the signed-in user's account: the social accounts linked to it. Retrofit
 * builds it from the account server's base URL.
 */
public interface AccountApi {

    @GET("/api/v4/account/get_integrations")
    Call<GetIntegrationsResponse> getIntegrations();

    /** Checks the signed-in user's password (the password screens). */
    @POST("/api/v4/account/check_password")
    Call<BaseResponse> checkPassword(@Body JsonObject body);

    /** Sets a new password (the password screens). */
    @POST("/api/v4/account/set_password")
    Call<BaseResponse> setPassword(@Body JsonObject body);

    /** Binds an e-mail to the account (the e-mail settings screen). */
    @POST("/api/v4/account/bind_email")
    Call<BaseResponse> bindEmail(@Body JsonObject body);

    /** Checks an e-mail against the profile's (the e-mail password reset from the profile). */
    @POST("/api/v4/account/check_profile_email")
    Call<BaseResponse> checkProfileEmail(@Body JsonObject body);
}
