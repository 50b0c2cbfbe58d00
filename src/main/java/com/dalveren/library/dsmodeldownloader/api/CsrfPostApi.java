package com.dalveren.library.dsmodeldownloader.api;

import com.google.gson.t;

import retrofit2.http.k;
import retrofit2.http.o;
import retrofit2.http.y;

public interface CsrfPostApi {
    /**
     * The caller passes the token, referer and cookie on every call; the interface keeps none of
     * them.
     */
    @o
    @k("Content-Type: application/json")
    retrofit2.b<t> postRequest(@y String url, @retrofit2.http.i("X-CSRFToken") String csrf_token, @retrofit2.http.i("Referer") String referer, @retrofit2.http.i("cookie") String cookie, @retrofit2.http.a t request_json);
}
