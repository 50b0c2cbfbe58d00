package com.dalveren.sz.bizcommon.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the business modules (tracking, campaign refresh): a shared pool of
 * threads that are kept while busy and dropped when idle.
 */
public class ConcurrentExecutors {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ConcurrentExecutors() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
