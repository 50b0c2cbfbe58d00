/*
 * Provider that returns a new OrderNavigator on every get call; nothing is cached here, so two
 * calls give two separate objects.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.OrderNavigator;

import javax.inject.Provider;

public final class AppUtilProvider implements Provider {
  public final AppComponent component;

  public AppUtilProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new OrderNavigator();
  }
}
