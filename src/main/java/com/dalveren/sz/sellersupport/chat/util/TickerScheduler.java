/*
 * Shares one RxJava interval of one second among all registered listeners. The first addListener
 * starts it, and removing the last listener disposes it, so the timer runs only while something
 * listens. TickerTickHandler delivers the ticks on the main thread.
 */
package com.dalveren.sz.sellersupport.chat.util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TickerScheduler {

  /**
   * Guards creating and disposing the interval, so two threads cannot both start one.
   */
  public static final Object lock = new Object();
  public static List<TickListener> listeners = new ArrayList<>();
  /**
   * Set when the interval starts and cleared when the last listener is removed; it is volatile so
   * the unlocked first check sees writes made by other threads.
   */
  public volatile static Disposable disposable;

  public static void addListener(TickListener listener) {
    if (disposable == null) {
      synchronized (lock) {
        if (disposable == null) {
          // ticks once per second; late ticks are dropped rather than queued
          disposable = Flowable.interval(1L, 1L, TimeUnit.SECONDS, Schedulers.computation())
              .onBackpressureDrop()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  TickerTickHandler.instance, TickerErrorHandler.instance);
        }
      }
    }
    listeners.add(listener);
  }

  public static void removeListener(TickListener listener) {
    synchronized (TickerScheduler.class) {
      // A listener added twice is stored twice and must be removed twice, because remove drops
      // only one occurrence; only an empty list leads to disposal.
      listeners.remove(listener);
      synchronized (lock) {
        if (listeners.isEmpty() && disposable != null) {
          // After disposal, the next addListener starts a fresh interval whose first tick comes
          // one second later.
          disposable.dispose();
          disposable = null;
        }
      }
    }
  }

  public interface TickListener {

    void onTick(long millisecond);
  }
}
