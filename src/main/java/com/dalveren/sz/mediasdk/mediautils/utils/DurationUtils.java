package com.dalveren.sz.mediasdk.mediautils.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** Durations in ms shown and compared in seconds. */
public final class DurationUtils {

    /** mm:ss of a duration in ms. */
    public static final SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss", Locale.US);

    static {
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private DurationUtils() {
    }

    /** A duration in ms as seconds, to one decimal place. */
    public static double toSeconds(long durationMs) {
        return Math.round(durationMs / 100.0) / 10.0;
    }

    /** A duration in ms as whole seconds, rounded. */
    public static double roundToSeconds(long durationMs) {
        return Math.round(durationMs / 1000.0);
    }

    /**
     * mm:ss of the part of a clip that is used: at most maxMs when that is set. A clip shorter than
     * minMs is shown with its own length.
     */
    public static String formatDuration(long durationMs, long minMs, long maxMs) {
        long used = maxMs > 0 ? Math.min(durationMs, maxMs) : durationMs;
        synchronized (durationFormat) {
            return durationFormat.format(new java.util.Date(used));
        }
    }

    /** The duration, or 0 when it lies outside min..max. */
    public static long getValidDuration(long durationMs, long minMs, long maxMs) {
        return durationMs < minMs || durationMs > maxMs ? 0 : durationMs;
    }

    /** The part of the duration that can be used: at most maxMs, and at most limitMs when that is set. */
    public static long getEffectiveDuration(long durationMs, long maxMs, long limitMs) {
        long d = maxMs > 0 ? Math.min(durationMs, maxMs) : durationMs;
        return limitMs > 0 ? Math.min(d, limitMs) : d;
    }
}
