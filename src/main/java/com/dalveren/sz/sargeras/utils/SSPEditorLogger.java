package com.dalveren.sz.sargeras.utils;

import android.util.Log;

import com.dalveren.sz.sspeditor.SSPEditorLogCallbackListener;
import com.dalveren.sz.sspeditor.SSPEditorLogLevel;

/**
 * Editor log: lines at or above the console level go to logcat, and lines at or above the
 * callback level also go to the registered listener.
 */
public class SSPEditorLogger {
    private static volatile int consoleLevel = SSPEditorLogLevel.SSPELOG_INFO;
    private static volatile int callbackLevel = SSPEditorLogLevel.SSPELOG_NONE;
    private static volatile SSPEditorLogCallbackListener callback;
    private static volatile Object callbackContext;

    private SSPEditorLogger() {
    }

    public static void setConsoleLogLevel(int level) {
        consoleLevel = level;
    }

    public static void registerLogCallback(int level, SSPEditorLogCallbackListener listener, Object userContext) {
        callbackLevel = level;
        callback = listener;
        callbackContext = userContext;
    }

    public static void d(String tag, String msg) {
        log(SSPEditorLogLevel.SSPELOG_VERBOSE, Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(SSPEditorLogLevel.SSPELOG_INFO, Log.INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(SSPEditorLogLevel.SSPELOG_ERROR, Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(SSPEditorLogLevel.SSPELOG_ERROR, Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    private static void log(int level, int priority, String tag, String msg) {
        if (level >= consoleLevel && consoleLevel != SSPEditorLogLevel.SSPELOG_NONE) {
            Log.println(priority, tag, msg);
        }
        SSPEditorLogCallbackListener listener = callback;
        if (listener != null && level >= callbackLevel && callbackLevel != SSPEditorLogLevel.SSPELOG_NONE) {
            listener.onLog(level, tag + ": " + msg, callbackContext);
        }
    }
}
