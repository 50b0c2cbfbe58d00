package com.dalveren.threadpool;

import java.util.concurrent.LinkedBlockingQueue;

public class TaskQueue extends LinkedBlockingQueue<Runnable> {
    public ManagedThreadPool executor;
    public boolean bounded;

    public TaskQueue(boolean bounded) {
        this.bounded = bounded;
    }

    public TaskQueue() {
    }

    @Override
    public boolean offer(Runnable runnable) {
        // While the pool is below its maximum, refusing the offer makes ThreadPoolExecutor start a
        // new thread instead of queueing. At the maximum, tasks queue.
        if (bounded) {
            if (executor != null && executor.getPoolSize() < executor.getMaximumPoolSize()) {
                //return false to create a new thread
                return false;
            }
        }
        return super.offer(runnable);
    }

    /** Queues without the size check, for a task the pool could not start a thread for. */
    public boolean force(Runnable runnable) {
        return super.offer(runnable);
    }
}
