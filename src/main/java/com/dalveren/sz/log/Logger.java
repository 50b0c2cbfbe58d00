package com.dalveren.sz.log;

import android.util.Log;

/**
 * One log tag of the media and chat modules; lines go to logcat.
 */
public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(String msg) {
        Log.i(tag, msg);
    }

    public void debug(String format, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void warn(Throwable t, String msg) {
        Log.w(tag, msg, t);
    }

    public void error(Throwable t, String msg) {
        Log.e(tag, msg, t);
    }
}
