package com.ixtefen.android.appkit.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's worker pool ({@code pool.executor}) and a main-thread {@link #handler}. */
public final class ThreadManager {
  public static final ThreadManager instance = new ThreadManager();

  public final Pool pool = new Pool();
  public final Handler handler = new Handler(Looper.getMainLooper());

  private ThreadManager() {}

  public static ThreadManager getInstance() {
    return instance;
  }

  /** Background threads for the work handed to {@link ThreadTask}s. */
  public static final class Pool {
    public final ExecutorService executor;

    Pool() {
      final AtomicInteger count = new AtomicInteger();
      int size = Math.max(2, Runtime.getRuntime().availableProcessors());
      ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
          new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
              Thread t = new Thread(r, "appkit-pool-" + count.incrementAndGet());
              t.setDaemon(true);
              return t;
            }
          });
      pool.allowCoreThreadTimeOut(true);
      executor = pool;
    }
  }
}
