/*
 * Thread pool whose TaskQueue can refuse offers so that the pool grows toward its maximum size
 * before anything is queued. When a refused task cannot get a thread, the rejection handler forces
 * it into the queue instead. The constructor links the queue back to this pool, because the queue
 * reads the pool size when deciding. create maps each ThreadType to core size, maximum size,
 * keep-alive time, queue mode and a named thread factory.
 */
package com.dalveren.threadpool;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ManagedThreadPool extends ThreadPoolExecutor {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public ManagedThreadPool(int corePoolSize, int maxPoolSize, long keepAlive, TimeUnit unit, TaskQueue workQueue, ThreadFactory threadFactory) {
        // A task whose offer was refused for a thread that another submitter took first goes
        // into the queue; only a shut-down pool rejects it.
        super(corePoolSize, maxPoolSize, keepAlive, unit, workQueue, threadFactory, (task, pool) -> {
            if (pool.isShutdown() || !workQueue.force(task)) {
                throw new RejectedExecutionException("Task " + task + " rejected from " + pool);
            }
        });
        // tell TaskQueue who's my owner.
        workQueue.executor = this;
    }

    /**
     * Example with 4 processors: CPU gets 5 core and 9 maximum threads, IO a fixed 9, Cache 0 to
     * 128 threads, and Single one thread. Single and IO queue without the size check, and the
     * default case (Fixed) uses fixSize for both sizes.
     */
    public static ManagedThreadPool create(ThreadType type, int fixSize, int priority) {
        switch (type) {
            case Single:
                return new ManagedThreadPool(1, 1, 0L,
                        TimeUnit.MILLISECONDS, new TaskQueue(), new NamedThreadFactory(priority, type));
            case CPU:
                return new ManagedThreadPool(CPU_COUNT + 1, CPU_COUNT * 2 + 1, 30, TimeUnit.SECONDS,
                        new TaskQueue(true), new NamedThreadFactory(priority, type));
            case Cache:
                return new ManagedThreadPool(0, 128, 60,
                        TimeUnit.SECONDS, new TaskQueue(true), new NamedThreadFactory(priority, type));
            case IO:
                return new ManagedThreadPool(CPU_COUNT * 2 + 1, CPU_COUNT * 2 + 1, 30,
                        TimeUnit.SECONDS, new TaskQueue(), new NamedThreadFactory(priority, type));
            default:
                return new ManagedThreadPool(fixSize, fixSize, 0L, TimeUnit.MILLISECONDS,
                        new TaskQueue(true), new NamedThreadFactory(priority, type));
        }
    }
}
