package com.dalveren.sz.mediasdk.trim.utils;

import java.util.Locale;

/** Texts of trim lengths. */
public final class TrimTimeUtils {
    private TrimTimeUtils() {
    }

    /** The length from startMs to endMs: seconds with one decimal under a minute, else m:ss. */
    public static String formatTime(long startMs, long endMs) {
        long duration = Math.max(0, endMs - startMs);
        if (duration < 60000) {
            return String.format(Locale.US, "%.1f", duration / 1000f);
        }
        long seconds = duration / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
