/*
 * Returns a new FirebasePerfImpl, built with no arguments, on each get call.
 */
package com.dalveren.app.application;

import com.dalveren.addon.firebase_perf.impl.FirebasePerfImpl;

import javax.inject.Provider;

public final class FirebasePerfProvider implements Provider {
  public final AppComponent component;

  public FirebasePerfProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new FirebasePerfImpl();
  }
}
