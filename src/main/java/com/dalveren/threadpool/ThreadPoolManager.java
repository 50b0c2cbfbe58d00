/*
 * Process-wide singleton, created through the holder class, that caches pools by thread type and
 * priority. It also keeps the concurrent queue of submitted tasks, which AsyncTask2.release
 * removes entries from. getExecutor is synchronized, so two callers asking for the same type and
 * priority share one pool instead of each creating one.
 */
package com.dalveren.threadpool;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * thread pool manager
 */
public class ThreadPoolManager {
    //main thread pool index
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public final ScheduledExecutorService scheduler;
    //predefined thread pool
    public final Map<ThreadType, Map<Integer/*priority*/, ManagedThreadPool>> executorsByType;
    //task queue to be executed: queue containing tasks
    public final Queue<AsyncTask2> pendingTasks;
    /**
     * Executors registered under an integer id; TaskExecutor looks up DEFAULT_INDEX here as the
     * main pool.
     */
    public final Map<Integer/*id*/, Executor> indexedExecutors;

    /**
     * Returns the cached pool for this type and priority, building one when none exists or the
     * cached one is shut down. fixSize only shapes a newly built pool, so it is ignored when a
     * live pool is already cached.
     */
    public synchronized ManagedThreadPool getExecutor(ThreadType type, int fixSize, int priority) {
        Map<Integer, ManagedThreadPool> map = executorsByType.get(type);
        ManagedThreadPool executor;
        if (map == null) {
            map = new ConcurrentHashMap<>();
            executor = ManagedThreadPool.create(type, fixSize, priority);
            map.put(priority, executor);
            executorsByType.put(type, map);
        } else {
            executor = map.get(priority);
            if (executor == null || executor.isShutdown()) {
                executor = ManagedThreadPool.create(type, fixSize, priority);
            }
            map.put(priority, executor);
        }
        return executor;
    }

    private ThreadPoolManager() {
        scheduler = Executors.newScheduledThreadPool(1);
        executorsByType = new ConcurrentHashMap<>();
        pendingTasks = new ConcurrentLinkedQueue<>();
        indexedExecutors = new ConcurrentHashMap<>();

    }

    public static final class ManagerHolder {
        public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }
}
