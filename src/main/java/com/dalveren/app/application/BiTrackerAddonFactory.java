/*
 * Builds the BI tracking addon from the setting config store.
 */
package com.dalveren.app.application;

import com.dalveren.addon.bitracker.impl.BiTrackerAddonImpl;
import com.dalveren.app.data.store.SettingConfigStore;

import java.util.Objects;

import javax.inject.Provider;

public final class BiTrackerAddonFactory implements Provider {
  public final AppComponent component;

  public final Provider<SettingConfigStore> configStoreProvider;

  public BiTrackerAddonFactory(AppComponent component,
      Provider<SettingConfigStore> configStoreProvider) {
    this.component = component;
    this.configStoreProvider = configStoreProvider;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    SettingConfigStore settingConfigStore = configStoreProvider.get();
    Objects.requireNonNull(appComponent);
    // biEnabled() is called once here and its result is passed in. The sample rate, by contrast,
    // is wrapped in a lambda, so getTrackingAppPerfSampleRate runs again each time the addon
    // invokes it.
    return new BiTrackerAddonImpl(settingConfigStore.biEnabled(), () -> settingConfigStore.getTrackingAppPerfSampleRate());
  }
}
