package com.dalveren.sz.endpoint.endpointservice.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.sz.endpoint.EndPointModule;

/**
 * Connectivity of the device, as the strategy fetch and the dial tests see it.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    private static NetworkInfo activeNetwork() {
        Context context = EndPointModule.context;
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile", another transport's name, or "none". */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return info.getTypeName();
        }
    }
}
