/*
 * Provides the screen addon to the dependency graph; get throws NullPointerException before
 * constructing anything if the factory holds a null component.
 */
package com.dalveren.app.application;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Supplies a new ScreenProviderImpl each call.
 */
public final class ScreenAddonFactory implements Provider {
  public final AppComponent component;

  public ScreenAddonFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    return new com.dalveren.addon.screen.impl.ScreenProviderImpl();
  }
}
