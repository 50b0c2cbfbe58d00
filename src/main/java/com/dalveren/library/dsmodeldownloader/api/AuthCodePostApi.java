/*
 * A Retrofit POST sends a JSON body to a URL given per call, with an auth-code header, and reads
 * the reply as a Gson JsonObject.
 */
package com.dalveren.library.dsmodeldownloader.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AuthCodePostApi {
    @POST
    @Headers("Content-Type: application/json")
    Call<JsonObject> postWithAuthCode(@Url String url, @Header("auth-code") String auth_code, @Body JsonObject request_json);
}
