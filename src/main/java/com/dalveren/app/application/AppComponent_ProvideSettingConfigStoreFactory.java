package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Hands out the app's one setting config store, the one the rest of the app reads through
 * SettingConfigStore.getInstance().
 */
public final class AppComponent_ProvideSettingConfigStoreFactory implements Provider<SettingConfigStore> {
  public final AppComponent component;

  public AppComponent_ProvideSettingConfigStoreFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public SettingConfigStore get() {
    Objects.requireNonNull(component);
    return SettingConfigStore.getInstance();
  }
}
