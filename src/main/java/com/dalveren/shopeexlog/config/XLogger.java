package com.dalveren.shopeexlog.config;

import com.tencent.mars.xlog.Log;

/**
 * Static log facade over xlog; lines are written once init has run and while the settings allow.
 */
public final class XLogger {
    private static volatile boolean initialized;

    private XLogger() {
    }

    public static synchronized void init() {
        initialized = true;
    }

    public static boolean isEnabled() {
        return initialized && XLoggerConfig.INSTANCE.config.settings.enabled;
    }

    public static void debug(String tag, String msg) {
        init();
        if (isEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        init();
        if (isEnabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        init();
        if (isEnabled()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        init();
        if (isEnabled()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    /** Lines go straight to the log, so nothing is held back to flush. */
    public static void flush(boolean sync) {
    }
}
