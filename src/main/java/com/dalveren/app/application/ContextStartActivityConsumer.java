/*
 * Rx consumer that starts an activity for each Intent it receives, using a Context that it holds
 * only weakly.
 */
package com.dalveren.app.application;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

public final class ContextStartActivityConsumer<T> implements Consumer {

  public final WeakReference contextRef;

  @Override
  public void accept(Object value) {
    Intent intent = (Intent) value;
    Context context = (Context) this.contextRef.get();
    // Once the Context has been garbage-collected, the Intent is dropped without any error.
    if (context != null) {
      context.startActivity(intent);
    }
  }

  public ContextStartActivityConsumer(WeakReference contextRef) {
    this.contextRef = contextRef;
  }
}
