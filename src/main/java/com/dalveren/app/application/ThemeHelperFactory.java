/*
 * Builds a ThemeHelper from the app component and a new StatusBarBridge on every get, so helpers
 * never share a bridge; a null component throws first.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.theme.StatusBarBridge;

import java.util.Objects;

import javax.inject.Provider;

public final class ThemeHelperFactory implements Provider {
  public final AppComponent component;

  public ThemeHelperFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    return new ThemeHelper(appComponent, new StatusBarBridge());
  }
}
