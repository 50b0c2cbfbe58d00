package com.dalveren.app.util.strictmode;

import com.ixtefen.android.appkit.logging.AppLogger;

import java.io.InterruptedIOException;

/**
 * Checks on background work that only run while enabled (in development builds): each piece of
 * work of one request is timed between enable() and disable(), and a slow one or one that failed
 * is logged under the request's id.
 */
public class StrictModeConfig {
    /** Whether the checks run; off unless a development setting turns them on. */
    public static volatile boolean enabled;

    /** Work that takes longer than this is logged as slow. */
    public static long slowThresholdMs = 1000L;

    public String requestId;
    private long startTime;
    private Throwable exception;

    /** An interruption or cancellation is how work is stopped, not a fault to report. */
    public static boolean isIgnorable(Throwable throwable) {
        return throwable instanceof InterruptedException || throwable instanceof InterruptedIOException;
    }

    public void reset() {
        startTime = 0L;
        exception = null;
    }

    public void enable() {
        if (enabled) {
            startTime = System.currentTimeMillis();
        }
    }

    public void disable() {
        if (enabled && startTime > 0L) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > slowThresholdMs) {
                AppLogger.warn("StrictMode: request %s took %d ms", requestId, duration);
            }
        }
    }

    public void recordException(Throwable throwable) {
        exception = throwable;
        if (enabled && !isIgnorable(throwable)) {
            AppLogger.logError("StrictMode: request " + requestId + " failed", throwable);
        }
    }

    public Throwable getException() {
        return exception;
    }
}
