package com.ixtefen.android.appkit.tools;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app kit's network tools: a client configured here writes each of its calls (method, URL,
 * status) to the platform log while the "NetworkTools" tag is loggable at debug level.
 */
public final class NetworkTools {
    private static final String TAG = "NetworkTools";

    private NetworkTools() {
    }

    public static void configureOkHttp(OkHttpClient.Builder builder) {
        builder.addNetworkInterceptor(chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, request.method() + " " + request.url() + " " + response.code());
            }
            return response;
        });
    }
}
