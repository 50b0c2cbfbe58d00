package com.dalveren.sdk.modules.app.network;

import okhttp3.OkHttpClient;

/**
 * The app's shared HTTP client (its interceptors, cookies and certificate pins), for SDK parts.
 */
public interface NetworkModule {
    OkHttpClient getOkHttpClient();
}
