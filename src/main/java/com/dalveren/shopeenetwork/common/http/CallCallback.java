/*
 * Success delivers the HttpResponse; failure delivers the IOException. Both receive the same call.
 */
package com.dalveren.shopeenetwork.common.http;

import com.dalveren.shopeenetwork.common.Call2;

import java.io.IOException;

/**
 * A callback interface for a Call.
 */
public interface CallCallback {
    void onSuccess(Call2<HttpRequest, HttpResponse> call, HttpResponse response);
    void onFailure(Call2<HttpRequest, HttpResponse> call, IOException ex);
}
