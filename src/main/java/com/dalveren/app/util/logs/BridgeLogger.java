package com.dalveren.app.util.logs;

import android.util.Log;

/**
 * The log of the web pages' bridge traffic: each call a page makes and each answer the app sends
 * back is written to the platform log as its JSON text.
 */
public final class BridgeLogger {

    public static final String TAG = "WebBridge";

    private BridgeLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
