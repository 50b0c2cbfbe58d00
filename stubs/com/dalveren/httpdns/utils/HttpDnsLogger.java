// Stand-in for the HTTP DNS SDK's logger (not in the tree, not served): writes to the system log.
package com.dalveren.httpdns.utils;

import android.util.Log;

public final class HttpDnsLogger {
    private HttpDnsLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
