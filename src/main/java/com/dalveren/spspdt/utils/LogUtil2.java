/*
 * Forwards log text, tagged with the matching android.util.Log priority constant, to
 * SpsClient.onErrorCode; the stack-trace variants turn a Throwable into text first.
 */
package com.dalveren.spspdt.utils;

import android.util.Log;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.app.SpsClient;

public class LogUtil2 {
    public static void logVerbose(String msg) {
        SpsClient.getInstance().onErrorCode(Log.VERBOSE, msg);
    }

    public static void logDebug(String msg) {
        SpsClient.getInstance().onErrorCode(Log.DEBUG, msg);
    }

    public static void logWarn(String msg) {
        SpsClient.getInstance().onErrorCode(Log.WARN, msg);
    }

    public static void logError(String msg) {
        SpsClient.getInstance().onErrorCode(Log.ERROR, msg);
    }

    /**
     * Reports at ERROR level; logThrowable below does the same at WARN. Both catch their own
     * failures so that logging never throws to the caller.
     */
    public static void logErrorStack(Throwable throwable) {
        try {
            String msg = Log.getStackTraceString(throwable);
            logError(msg);
        } catch (Throwable throwable2) {
            throwable2.printStackTrace();
        }
    }

    public static void logThrowable(Throwable throwable) {
        try {
            String msg = Log.getStackTraceString(throwable);
            logWarn(msg);
        } catch (Throwable throwable2) {
            throwable2.printStackTrace();
        }
    }

    /**
     * Sends ASSERT priority with a fixed short message and no caller input.
     */
    public static void logWtf() {
        SpsClient.getInstance().onErrorCode(Log.ASSERT, StringGuard.decrypt("58","o0O00o0OO"));
    }
}
