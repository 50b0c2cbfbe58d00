package com.dalveren.app.inappupdate;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Fetches the remote in-app update config (a JSON object: "config", "latest" and version rules)
 * from the full URL the interactor builds.
 */
public interface InAppUpdateConfigApi {
  @GET
  Call<JsonObject> fetchConfig(@Url String url);
}
