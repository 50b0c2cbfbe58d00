package com.tencent.mars.xlog;

/**
 * Stands for the Mars xlog library's log facade (com.tencent.mars:mars-xlog, which no registry
 * here serves). Its native file appender is not available; lines go to the platform log.
 */
public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
