/*
 * Derives the Firebase performance data handler from the performance handler. It fetches a
 * FirebasePerfHandler from its provider, then asks that handler's factory to create a data handler
 * for the application. The data handler therefore always depends on a perf handler being built
 * first.
 */
package com.dalveren.app.application;

import com.dalveren.addon.firebase_perf.FirebasePerfDataHandler;
import com.dalveren.addon.firebase_perf.FirebasePerfHandler;

import java.util.Objects;

import javax.inject.Provider;

public final class FirebasePerfDataProvider implements Provider {
  public final AppComponent component;

  public final Provider<FirebasePerfHandler> firebasePerfProvider;

  public FirebasePerfDataProvider(
      AppComponent component,
      Provider<FirebasePerfHandler> firebasePerfProvider) {
    this.component = component;

    this.firebasePerfProvider = firebasePerfProvider;
  }

  @Override
  public Object get() {
    AppComponent component = this.component;
    FirebasePerfHandler handler = firebasePerfProvider.get();
    FirebasePerfDataHandler dataHandler = handler.factory.create(component.app);
    // If the factory yields null, this fails fast with a NullPointerException carrying this
    // message.
    Objects.requireNonNull(dataHandler, "Cannot return null from a non-@Nullable @Provides method");
    return dataHandler;
  }
}
