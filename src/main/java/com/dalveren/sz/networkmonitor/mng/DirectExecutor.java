/*
 * Hands each task to the shared ThreadHelper handler's queue, so it runs later on that handler's
 * thread.
 */
package com.dalveren.sz.networkmonitor.mng;

import java.util.concurrent.Executor;

import com.ixtefen.android.appkit.thread.ThreadHelper;

public final class DirectExecutor implements Executor {

  public static final DirectExecutor instance = new DirectExecutor();

  @Override
  public final void execute(Runnable r) {
    ThreadHelper.getInstance().handler.post(r);
  }
}
