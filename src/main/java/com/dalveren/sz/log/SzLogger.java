package com.dalveren.sz.log;

import android.content.Context;
import android.util.Log;

/**
 * The log of the media, player and chat modules, under tag "SZ". It is enabled once init has
 * been given a context (ensureInit(true) enables it without one).
 */
public class SzLogger {
    public static final String TAG = "SZ";
    public static volatile Logger logger;
    public static volatile Context appContext;

    private SzLogger() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        ensureInit(true);
    }

    public static void ensureInit(boolean enable) {
        if (enable && logger == null) {
            logger = new Logger(TAG);
        }
    }

    /**
     * Whether lines are logged; verbose asks for debug-level lines too, which need a debuggable
     * app.
     */
    public static boolean isEnabled(boolean verbose) {
        if (logger == null) {
            return false;
        }
        if (!verbose) {
            return true;
        }
        return appContext != null
                && (appContext.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Logger forTag(String tag) {
        return new Logger(tag);
    }

    public static Logger withTag(String tag) {
        return forTag(tag);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void networkInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * toFile also appends the line to the log file in LogFileHelper's folder once init has run.
     */
    public static void e(Throwable t, String msg, boolean toFile, boolean toServer) {
        Log.e(TAG, msg, t);
        if (toFile) {
            writeToFile(msg + '\n' + Log.getStackTraceString(t));
        }
    }

    public static void error(Throwable t, String msg) {
        Log.e(TAG, msg, t);
    }

    public static void error(Throwable t, String msg, boolean toFile, boolean toServer) {
        e(t, msg, toFile, toServer);
    }

    private static synchronized void writeToFile(String line) {
        Context context = appContext;
        if (context == null) {
            return;
        }
        java.io.File dir = new java.io.File(com.dalveren.sz.log.orhanbut.LogFileHelper.getLogDirPath(context));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (java.io.FileWriter writer = new java.io.FileWriter(new java.io.File(dir, "sz.log"), true)) {
            writer.write(System.currentTimeMillis() + " " + line + '\n');
        } catch (java.io.IOException e) {
            Log.w(TAG, "log file write failed", e);
        }
    }

    public static void warn(Throwable t, String msg) {
        Log.w(TAG, msg, t);
    }
}
