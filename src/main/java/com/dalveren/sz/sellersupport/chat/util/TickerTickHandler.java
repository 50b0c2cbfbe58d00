/*
 * Handles each ticker emission on the main thread. It reads the wall clock once and passes that
 * same millisecond time to every non-null listener. The tick count is not passed on.
 */
package com.dalveren.sz.sellersupport.chat.util;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;

public final class TickerTickHandler implements Consumer<Long> {

  public static final TickerTickHandler instance = new TickerTickHandler();

  @Override
  public final void accept(Long it) {
    Disposable disposable = TickerScheduler.disposable;
    long currentTime = System.currentTimeMillis();
    // Iterates over a copy, so a listener may add or remove listeners inside onTick.
    for (TickerScheduler.TickListener list : new ArrayList<TickerScheduler.TickListener>(TickerScheduler.listeners)) {
      if (list != null) {
        list.onTick(currentTime);
      }
    }
  }
}
