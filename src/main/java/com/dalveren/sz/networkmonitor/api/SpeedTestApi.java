package com.dalveren.sz.networkmonitor.api;

import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.szhttp.HttpCall;

import retrofit2.http.f;
import retrofit2.http.t;

/*
 * @description: Speed Test Api Interface
 */

public interface SpeedTestApi {
    @f("api/v1/get_speedtest_addr")
    HttpCall<NetworkDetectResModel> getSpeedTestAddr(@t("n") String n, @t("t") long t, @t("s") String s, @t("v") int v);

}
