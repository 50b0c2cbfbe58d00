package com.dalveren.sz.mediasdk.mediautils.download.core;

import com.dalveren.sz.mediasdk.mediautils.cache.controller.CacheController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Runs download tasks on its own threads, at most maxConcurrent at a time, over the given
 * OkHttpClient. A task with a key already running or waiting is not added twice. Tasks can be
 * paused and resumed together (the app going to the background) or stopped.
 */
public class DownloadClient {

    final OkHttpClient httpClient;
    private final ExecutorService executor;

    /** The tasks that are waiting or running, by the order they were added. */
    public final List<DownloadTask> tasks = new ArrayList<>();
    private final List<DownloadTask> pausedTasks = new ArrayList<>();

    /** How many times a failed transfer is tried again. */
    public int retryCount = 2;
    public int debugLevel;

    /**
     * The media cache that resources of a cached type are written into; the cache manager sets
     * the default when it starts. Without one, every download goes to its target file.
     */
    public static volatile CacheController defaultCacheController;
    public CacheController cacheController;

    CacheController cache() {
        return cacheController != null ? cacheController : defaultCacheController;
    }

    public DownloadClient(OkHttpClient httpClient, int maxConcurrent) {
        this.httpClient = httpClient != null ? httpClient : new OkHttpClient();
        int threads = Math.max(1, maxConcurrent);
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
    }

    /** Queues the task; false when a task with the same key is already there. */
    public synchronized boolean enqueue(DownloadTask task, DownloadListener listener) {
        if (getTask(task.getKey()) != null) {
            return false;
        }
        task.listener = listener;
        tasks.add(task);
        if (listener != null) {
            listener.onWait(task.getKey(), 0, 0);
        }
        executor.execute(task);
        return true;
    }

    public synchronized DownloadTask getTask(String key) {
        for (DownloadTask task : tasks) {
            if (task.getKey().equals(key)) {
                return task;
            }
        }
        return null;
    }

    synchronized void finish(DownloadTask task) {
        tasks.remove(task);
        if (task.isPaused()) {
            pausedTasks.add(task);
        }
    }

    /** Pauses every task; they keep what they downloaded and go on with resumeAll. */
    public synchronized void pauseAll() {
        for (DownloadTask task : tasks) {
            task.pause();
        }
    }

    /** Starts the paused tasks again from where they stopped. */
    public synchronized void resumeAll() {
        List<DownloadTask> resumed = new ArrayList<>(pausedTasks);
        pausedTasks.clear();
        for (DownloadTask task : resumed) {
            task.resetPause();
            enqueue(task, task.listener);
        }
    }

    /**
     * Stops all tasks (their listeners hear onCancel) and forgets the paused ones. With
     * shutdown the client takes no more tasks.
     */
    public synchronized void stop(boolean shutdown) {
        for (DownloadTask task : tasks) {
            task.cancel();
        }
        pausedTasks.clear();
        if (shutdown) {
            executor.shutdown();
        }
    }
}
