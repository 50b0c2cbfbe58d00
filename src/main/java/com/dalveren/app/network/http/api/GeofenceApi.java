/*
 * Both calls take their whole target URL from the caller through @Url, so no path is fixed here.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.GeofenceEnterRequest;
import com.dalveren.app.network.http.data.GeofenceEnterResponse;
import com.dalveren.app.network.http.data.GetPOIResponse;

import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GeofenceApi {
    /**
     * The trailing Continuation marks this as a Kotlin suspend function for Retrofit, which
     * resumes it with the decoded response body.
     */
    @POST
    Object enterGeofence(@Url String url, @Body GeofenceEnterRequest request, Continuation<? super GeofenceEnterResponse> cont);

    @GET
    Call<GetPOIResponse> getPoi(@Url String url);
}
