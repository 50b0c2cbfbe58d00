package com.dalveren.app.util.strictmode;

import com.ixtefen.android.appkit.logging.AppLogger;

/**
 * Times the runs of one named piece of work (such as a TCP processor) while StrictModeConfig is
 * enabled: when a run started, how many came in quick succession, and a slow run is logged.
 */
public class StrictModeTimer {
    public final String name;
    public long startTime;
    public long lastRunTime;
    public int runCount;

    public StrictModeTimer(String name) {
        this.name = name;
    }

    /** Ends a run started at startTime; logs it when it took longer than the slow threshold. */
    public void finish() {
        if (!StrictModeConfig.enabled || startTime == 0L) {
            return;
        }
        long duration = System.currentTimeMillis() - startTime;
        startTime = 0L;
        if (duration > StrictModeConfig.slowThresholdMs) {
            AppLogger.warn("%s took %d ms", name, duration);
        }
    }
}
