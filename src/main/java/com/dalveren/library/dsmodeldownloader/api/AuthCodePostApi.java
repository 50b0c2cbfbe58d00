package com.dalveren.library.dsmodeldownloader.api;

import com.google.gson.t;

import retrofit2.http.k;
import retrofit2.http.o;
import retrofit2.http.y;

public interface AuthCodePostApi {
    /**
     * The caller passes the auth code on every call; the interface keeps nothing.
     */
    @o
    @k("Content-Type: application/json")
    retrofit2.b<t> postWithAuthCode(@y String url, @retrofit2.http.i("auth-code") String auth_code, @retrofit2.http.a t request_json);
}
