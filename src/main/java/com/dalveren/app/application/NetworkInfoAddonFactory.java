/*
 * Provides the network-info addon to the dependency graph; get throws NullPointerException before
 * building anything if the factory holds a null component.
 */
package com.dalveren.app.application;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Supplies a new DefaultNetworkInfoProvider each call.
 */
public final class NetworkInfoAddonFactory implements Provider {
  public final AppComponent component;

  public NetworkInfoAddonFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    return new com.dalveren.addon.networkinfo.impl.DefaultNetworkInfoProvider();
  }
}
