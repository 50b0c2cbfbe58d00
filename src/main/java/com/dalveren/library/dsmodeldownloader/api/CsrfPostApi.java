/*
 * A Retrofit POST sends a JSON body to a URL given per call, with CSRF token, Referer and cookie
 * headers, and reads the reply as a Gson JsonObject.
 */
package com.dalveren.library.dsmodeldownloader.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CsrfPostApi {
    @POST
    @Headers("Content-Type: application/json")
    Call<JsonObject> postRequest(@Url String url, @Header("X-CSRFToken") String csrf_token, @Header("Referer") String referer, @Header("cookie") String cookie, @Body JsonObject request_json);
}
