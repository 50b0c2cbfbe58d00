package com.dalveren.af;

import android.util.Log;

/**
 * The debug log of the security checks. Its callers build their message apart from the call, so
 * a call records where it was made from, and only when debug logging is on for its tag.
 */
public final class DebugLog {
    private static final String TAG = "AfDebug";

    private DebugLog() {
    }

    public static void log() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            Log.d(TAG, caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
        }
    }
}
