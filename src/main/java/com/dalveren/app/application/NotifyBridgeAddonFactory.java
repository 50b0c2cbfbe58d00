/*
 * Supplies the notify bridge addon. Each get wraps a fresh NotifyModule in a fresh
 * NotifyModuleImpl, and a null component throws NullPointerException first.
 */
package com.dalveren.app.application;

import com.dalveren.app.react.modules.app.notify.NotifyModule;

import java.util.Objects;

import javax.inject.Provider;

public final class NotifyBridgeAddonFactory implements Provider {
  public final AppComponent component;

  public NotifyBridgeAddonFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    return new com.dalveren.addon.notify.bridge.impl.NotifyModuleImpl(new NotifyModule());
  }
}
