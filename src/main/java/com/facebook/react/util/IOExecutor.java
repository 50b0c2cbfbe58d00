/*
 * Lazily creates one process-wide fixed thread pool, sized at twice the available processors, and
 * runs submitted tasks on it. Threads get numbered names, starting at 1.
 */
package com.facebook.react.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class IOExecutor {

    private final Executor executor;

    private static IOExecutor ioExecutor;

    private IOExecutor() {
        // For example, 4 reported processors give 8 worker threads.
        int threadCount = Runtime.getRuntime().availableProcessors() * 2;
        executor = Executors.newFixedThreadPool(threadCount, new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "RN remote image download IO " + count.getAndIncrement());
            }
        });
    }

    /**
     * Synchronized so concurrent first callers cannot build two pools.
     */
    public static synchronized IOExecutor getInstance() {
        if (ioExecutor == null) {
            ioExecutor = new IOExecutor();
        }
        return ioExecutor;
    }

    public void post(Runnable runnable) {
        // Tasks beyond the thread count wait in the pool's queue, since a fixed pool never adds
        // threads.
        executor.execute(runnable);
    }
}
