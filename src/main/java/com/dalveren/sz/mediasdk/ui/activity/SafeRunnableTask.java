/*
 * Adapts a Runnable to a Callable so it can be submitted where a Callable is expected, and
 * swallows any Exception it throws.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import java.util.concurrent.Callable;

public class SafeRunnableTask implements Callable<Object> {
  public final Runnable task;

  public SafeRunnableTask(SSZMediaStickerDurationActivity activity, Runnable task) {
    this.task = task;
  }

  @Override
  public Object call() throws Exception {
    try {
      task.run();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
