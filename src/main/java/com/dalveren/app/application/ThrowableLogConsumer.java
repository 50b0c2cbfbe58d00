/*
 * Shared Rx consumer that shows each received Throwable's message as a toast; a value that is not
 * a Throwable fails with ClassCastException.
 */
package com.dalveren.app.application;

import com.dalveren.app.manager.ToastManager;

import io.reactivex.functions.Consumer;

public final class ThrowableLogConsumer<T> implements Consumer {

  public static final ThrowableLogConsumer INSTANCE;


  static {
    ThrowableLogConsumer instance = new ThrowableLogConsumer<>();
    INSTANCE = instance;
  }

  @Override
  public void accept(Object value) {
    Throwable throwable = (Throwable) value;
    ToastManager.instance.showToastInternal(throwable.getMessage(), null);
  }
}
