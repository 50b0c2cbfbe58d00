package com.dalveren.sdk.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The SDK's shared background pools.
 */
public final class ThreadPools {
    /** Runs delayed SDK work (one daemon thread). */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "sdk-scheduler");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPools() {
    }
}
