package com.dalveren.sz.bizcommon.logger;

import android.util.Log;

/**
 * Log of the business modules (friends, contacts, view pagers), under tag "BizCommon" unless one
 * is given.
 */
public class BizLogger {
    private static final String TAG = "BizCommon";

    private BizLogger() {
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(Throwable t, String msg) {
        Log.e(TAG, msg, t);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(Throwable t, String msg) {
        Log.e(TAG, msg, t);
    }

    public static void logException(Throwable t, String msg) {
        Log.e(TAG, msg, t);
    }
}
