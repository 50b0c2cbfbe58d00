/*
 * Runs each submitted task by posting it to the shared ThreadHelper handler, so tasks run later on
 * that handler's thread and never inline on the caller.
 */
package com.dalveren.sz.mmsplayer.endpointservice.module;

import com.ixtefen.android.appkit.thread.ThreadHelper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    @Override
    public final void execute(Runnable runnable) {
        ThreadHelper.getInstance().handler.post(runnable);
    }
}
