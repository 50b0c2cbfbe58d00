package com.ixtefen.android.appkit.tools.helper;

/** The wall clock, in milliseconds or in whole seconds. */
public final class TimeHelper {

    private TimeHelper() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static int getCurrentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
