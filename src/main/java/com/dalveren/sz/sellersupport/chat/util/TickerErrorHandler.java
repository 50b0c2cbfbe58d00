/*
 * Error consumer for TickerScheduler's one-second stream: it logs the throwable with a fixed
 * message through ChatNetworkUtils.logError. The single shared instance is passed to the
 * subscription.
 */
package com.dalveren.sz.sellersupport.chat.util;

import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class TickerErrorHandler implements Consumer<Throwable> {

  public static final TickerErrorHandler instance = new TickerErrorHandler();

  @Override
  public final void accept(Throwable e) {
    Disposable disposable = TickerScheduler.disposable;
    ChatNetworkUtils.logError(e, "Ticker interval error");
  }
}
