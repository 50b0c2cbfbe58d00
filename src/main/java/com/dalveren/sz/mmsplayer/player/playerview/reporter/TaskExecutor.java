/*
 * Runs report tasks on one worker thread shared by every TaskExecutor, creating the pool on first
 * use.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.szthreadkit.executor.SingleExecutorHolder;
import com.dalveren.sz.szthreadkit.executor.ThreadKitExecutors;

import java.util.concurrent.ThreadPoolExecutor;

public class TaskExecutor {

    public void execute(Runnable runnable) {
        // lazily create the shared single-thread executor
        if (SingleExecutorHolder.singleExecutor == null) {
            synchronized (ThreadKitExecutors.class) {
                if (SingleExecutorHolder.singleExecutor == null) {
                    SingleExecutorHolder.singleExecutor = new ThreadPoolExecutor(1, 1, 30L,
                            SingleExecutorHolder.keepAliveUnit, SingleExecutorHolder.workQueue,
                            new SingleExecutorHolder.DefaultThreadFactory(null));
                }
            }
        }
        SingleExecutorHolder.singleExecutor.execute(runnable);
    }
}
