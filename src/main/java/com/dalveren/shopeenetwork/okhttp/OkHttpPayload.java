package com.dalveren.shopeenetwork.okhttp;

import com.dalveren.shopeenetwork.common.http.HttpPayload;

import okhttp3.HttpUrl;

/**
 * HttpPayload built from an OkHttp HttpUrl; the instance keeps no fields.
 */
public final class OkHttpPayload implements HttpPayload {

    public OkHttpPayload(HttpUrl url) {
    }
}
