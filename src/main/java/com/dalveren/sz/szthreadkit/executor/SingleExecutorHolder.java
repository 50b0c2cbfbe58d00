package com.dalveren.sz.szthreadkit.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The process's single background thread for ordered work (created on first use, under ThreadKitExecutors). */
public final class SingleExecutorHolder {
    public static volatile ThreadPoolExecutor singleExecutor;
    public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    private SingleExecutorHolder() {
    }

    /** Names its threads after the given prefix ("sz-single" without one); they don't block exit. */
    public static final class DefaultThreadFactory implements ThreadFactory {
        final String prefix;
        final AtomicInteger count = new AtomicInteger();

        public DefaultThreadFactory(String prefix) {
            this.prefix = prefix != null ? prefix : "sz-single";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
