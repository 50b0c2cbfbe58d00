/*
 * Runs tasks on one shared four-thread pool from ExecutorPools, which is created on the first
 * execute call.
 */
package com.dalveren.spspdt.utils;

import com.dalveren.spspdt.ExecutorPools;

import java.util.concurrent.ExecutorService;

public class BackgroundExecutor {

    private static final int THREAD_POOL_SIZE = 4;
    /**
     * Volatile so the double-checked test in getExecutor sees a fully published pool.
     */
    private static volatile ExecutorService executor = null;

    private BackgroundExecutor() {
    }


    public static void execute(Runnable task) {
        getExecutor().execute(task);
    }

    private static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (BackgroundExecutor.class) {
                if (executor == null) {
                    executor = ExecutorPools.getPool(THREAD_POOL_SIZE);
                }
            }
        }
        return executor;
    }
}
