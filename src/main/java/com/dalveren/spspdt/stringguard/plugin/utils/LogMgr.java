/*
 * Adds a fixed default tag to info messages and passes them to Log.v, so they print only while
 * Log's debug flag is on; the private constructor blocks instances.
 */
package com.dalveren.spspdt.stringguard.plugin.utils;

/**
 * 内部用的Log
 */
public final class LogMgr {

    private static final boolean mDevelopMode = true;

    private static final String DefaultTag = "shopee_string_encrypt";

    private static final String SEPERATE = "=========";

    private LogMgr() {
    }

    /**
     * Always true, because the flag is a compile-time final constant.
     */
    public static boolean isDevelopMode() {
        return mDevelopMode;
    }

    // ==================================  Info ========================================
    // ----------------------------------------------------------------------------------
    public static int i(final String message) {
        return Log.v(String.format("tag: %s, msg: %s", DefaultTag, message));
    }

    /**
     * tr must be non-null: its toString is called while the message is built, so a null throwable
     * throws before anything is logged.
     */
    public static int i(final String msg, final Throwable tr) {
        return Log.v(String.format("tag: %s, msg: %s, tr: %s", DefaultTag, msg, tr.toString()));
    }
}
