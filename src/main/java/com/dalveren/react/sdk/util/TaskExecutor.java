package com.dalveren.react.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs the bridge modules' blocking work off the JS and main threads. */
public final class TaskExecutor {
  private static final AtomicInteger COUNT = new AtomicInteger();
  private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
    @Override
    public Thread newThread(Runnable r) {
      Thread t = new Thread(r, "react-sdk-bg-" + COUNT.incrementAndGet());
      t.setDaemon(true);
      return t;
    }
  });

  private TaskExecutor() {}

  public static void execute(Runnable task) {
    POOL.execute(task);
  }
}
