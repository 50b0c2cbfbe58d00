/*
 * Bridges the logging library's success callback to a LoggerService success callback that is held
 * as an Object. onSuccess casts the listener, so a listener of any other type throws
 * ClassCastException only when the callback fires.
 */
package com.dalveren.logger.adapter;

import com.dalveren.addon.logger.LoggerService;
import com.dalveren.splogger.Splogger;

public final class SuccessListenerAdapter implements Splogger.SuccessCallback {
  public final Object listener;

  public SuccessListenerAdapter(Object listener) {
    this.listener = listener;
  }

  @Override
  public void onSuccess() {
    ((LoggerService.LoggerSuccessCallback) listener).onSuccess();
  }
}
