package com.ixtefen.android.appkit.thread;

import com.ixtefen.android.appkit.logging.AppLogger;

/** Runs a piece of work on a pool thread; what it throws is logged, not passed on. */
public class ThreadTask implements Runnable {
  private final Runnable work;

  public ThreadTask(Runnable work) {
    this.work = work;
  }

  @Override
  public void run() {
    try {
      work.run();
    } catch (Throwable t) {
      AppLogger.logException(t);
    }
  }
}
