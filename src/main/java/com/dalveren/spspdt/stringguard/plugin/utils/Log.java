/*
 * Prints a message to standard error through e or to standard output through v, but only after
 * setDebug(true) has set the shared static flag; both methods return 1 either way.
 */
package com.dalveren.spspdt.stringguard.plugin.utils;

public class Log {

    private static boolean isDebug = false;

    public static void setDebug(final boolean isDebug) {
        Log.isDebug = isDebug;
    }

    public static int e(final String message) {
        int v = 1;
        if (isDebug) {
            System.err.println(message);
        }

        return v;
    }

    public static int v(final String message) {
        int v = 1;
        if (isDebug) {
            System.out.println(message);
        }

        return v;
    }
}
