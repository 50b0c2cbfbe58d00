/*
 * Supplies a new NetworkUtil on every get; if the factory was built with a null component, get
 * throws NullPointerException first.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.NetworkUtil;

import java.util.Objects;

import javax.inject.Provider;

public final class UtilFactory implements Provider {
  public final AppComponent component;

  public UtilFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    return new NetworkUtil();
  }
}
