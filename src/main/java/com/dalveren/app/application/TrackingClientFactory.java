/*
 * Builds a new TrackingClient configured by the setting config store from the injected provider.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.network.tracking.TrackingClient;

import java.util.Objects;

import javax.inject.Provider;

public final class TrackingClientFactory implements Provider {
  public final AppComponent component;

  public final Provider<SettingConfigStore> configStoreProvider;

  public TrackingClientFactory(AppComponent component,
      Provider<SettingConfigStore> configStoreProvider) {
    this.component = component;
    this.configStoreProvider = configStoreProvider;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    SettingConfigStore settingConfigStore = configStoreProvider.get();
    // The store is fetched before this check, so a null component fails only after the provider
    // has already run.
    Objects.requireNonNull(appComponent);
    return new TrackingClient(settingConfigStore);
  }
}
