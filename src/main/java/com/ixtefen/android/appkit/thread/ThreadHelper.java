package com.ixtefen.android.appkit.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Handlers shared by the app: {@link #handler} and {@link #mainHandler} run on the main thread,
 * {@link #workHandler} on one background thread.
 */
public final class ThreadHelper {
  private static volatile ThreadHelper instance;

  public final Handler handler;
  public final Handler mainHandler;
  public final Handler workHandler;

  private ThreadHelper() {
    mainHandler = new Handler(Looper.getMainLooper());
    handler = mainHandler;
    HandlerThread thread = new HandlerThread("appkit-work");
    thread.start();
    workHandler = new Handler(thread.getLooper());
  }

  public static ThreadHelper getInstance() {
    if (instance == null) {
      synchronized (ThreadHelper.class) {
        if (instance == null) {
          instance = new ThreadHelper();
        }
      }
    }
    return instance;
  }

  /** Runs on the main thread. */
  public void post(Runnable runnable) {
    handler.post(runnable);
  }

  public void postDelayed(Runnable runnable, long delayMs) {
    handler.postDelayed(runnable, delayMs);
  }

  public void removeCallbacks(Runnable runnable) {
    handler.removeCallbacks(runnable);
  }
}
