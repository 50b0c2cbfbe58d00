/*
 * Declares the Retrofit endpoint that returns speed-test addresses as a NetworkDetectResModel,
 * wrapped in szhttp's HttpCall.
 */
package com.dalveren.sz.networkmonitor.api;

import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.szhttp.HttpCall;

import retrofit2.http.GET;
import retrofit2.http.Query;

/*
 * @description: Speed Test Api Interface
 */

public interface SpeedTestApi {
    /**
     * Each argument becomes a query parameter named n, t, s or v.
     */
    @GET("api/v1/get_speedtest_addr")
    HttpCall<NetworkDetectResModel> getSpeedTestAddr(@Query("n") String n, @Query("t") long t, @Query("s") String s, @Query("v") int v);

}
