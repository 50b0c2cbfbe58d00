package com.dalveren.threadpool;

import java.util.concurrent.Executor;

/**
 * Runs task on a pool chosen by threadType with no callbacks, so the result is discarded.
 */
public class TaskExecutor<T> {
    public ResultSupplier<T> task;
    public ThreadType threadType;


    /**
     * runs on a thread pool
     */
    public void execute() {
        if (threadType == null || task == null) {
            return;
        }
        // Fixed tasks return here without running.
        if (threadType == ThreadType.Fixed) {
            return;
        }
        ThreadPoolManager mgr = ThreadPoolManager.ManagerHolder.INSTANCE;
        AsyncTask2<T> asyncTask = new AsyncTask2<>();
        asyncTask.callable = this.task;
        asyncTask.cancelCallback = null;
        asyncTask.errorCallback = null;
        asyncTask.finishCallback = null;
        asyncTask.successCallback = null;
        //default param
        int fixSize = 0;
        int priority = Thread.NORM_PRIORITY; //normal level
        //dynamically obtain the appropriate thread pool,
        // which may return null for some special thread pools, you need to create yourself
        Executor e = null;
        // Errors while choosing the pool or queueing the task are reported, and the fallback
        // below still runs.
        try {
            switch (threadType) {
                case Single:
                case IO:
                case CPU:
                case Cache:
                    e = null;
                    break;
                case Fixed:
                default:
                    //use the main thread pool
                    Executor indexedExecutor = mgr.indexedExecutors.get(ThreadPoolManager.DEFAULT_INDEX);
                    if (indexedExecutor != null) {
                        e = indexedExecutor;
                    }
                    break;
            }
            if (e == null) {
                e = mgr.getExecutor(threadType, fixSize, priority);
            }
            // The task is registered in pendingTasks so that release() can remove it later.
            if (!mgr.pendingTasks.contains(asyncTask)) {
                mgr.pendingTasks.add(asyncTask);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        //use the acquired thread pool to execute the task
        try {
            if (e == null) {
                // The fallback priority 5 equals Thread.NORM_PRIORITY.
                e = mgr.getExecutor(threadType, 0, 5);
            }
            // Throws RejectedExecutionException if the pool is shut down or cannot accept the task.
            e.execute(asyncTask);
        } catch (RuntimeException | Error ex) {
            mgr.pendingTasks.remove(asyncTask);
            throw ex;
        }
    }
}
