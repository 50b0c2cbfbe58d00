package com.dalveren.app.util.logs;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The log of the web pages' bridge traffic: each call a page makes and each answer the app sends
 * back is written to the platform log as its JSON text and kept in {@link #webBridgeLogs}, the
 * latest {@link #MAX_LOGS} of them, for the pages that read the log back.
 */
public final class WebBridgeLogCollector {

    public static final String TAG = "WebBridge";

    /** How many of the latest entries are kept (chosen here). */
    public static final int MAX_LOGS = 100;

    /** The latest entries, oldest first. */
    public static final List<String> webBridgeLogs = new ArrayList<>();

    private WebBridgeLogCollector() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
        synchronized (webBridgeLogs) {
            webBridgeLogs.add(message);
            if (webBridgeLogs.size() > MAX_LOGS) {
                webBridgeLogs.remove(0);
            }
        }
    }
}
