/*
 * Names each thread after the pool type plus a counter held in the AtomicInteger this class
 * extends, so the first CPU thread is CPU-pool-index-0. It also gives each thread the configured
 * priority and the shared uncaught-exception reporter.
 */
package com.dalveren.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory extends AtomicInteger implements ThreadFactory {
    public static final String TAG = NamedThreadFactory.class.getSimpleName();
    public int priority;
    public ThreadType poolType;

    public NamedThreadFactory(int priority, ThreadType poolType) {
        this.priority = priority;
        this.poolType = poolType;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread ret = new Thread(r, poolType.name() + "-pool-index-" + getAndIncrement()) {
            @Override
            public void run() {
                try {
                    // Throwables escaping the runnable are caught here, so they never reach the
                    // reporter set below.
                    super.run();
                } catch (Throwable t) {
                    // ignored
                }
            }
        };
        ret.setPriority(this.priority);
        ret.setUncaughtExceptionHandler(UncaughtExceptionReporter.ReporterHolder.INSTANCE);
        return ret;
    }
}
