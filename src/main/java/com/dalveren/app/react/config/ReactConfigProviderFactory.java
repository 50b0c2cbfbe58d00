/*
 * Provider that builds a new ReactBundleFilter on every get call, from the device store, feature
 * toggle manager and debug preference store supplied by its three providers.
 */
package com.dalveren.app.react.config;

import com.dalveren.app.data.store.DebugPrefStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.util.FeatureToggleManager;

import javax.inject.Provider;

public final class ReactConfigProviderFactory implements Provider {

  public final Provider<DeviceStore> storeProvider;
  public final Provider<FeatureToggleManager> settingsProvider;
  public final Provider<DebugPrefStore> sessionProvider;

  public ReactConfigProviderFactory(Provider<DeviceStore> deviceStoreProvider,
      Provider<FeatureToggleManager> featureToggleProvider,
      Provider<DebugPrefStore> debugPrefProvider) {
    storeProvider = deviceStoreProvider;
    settingsProvider = featureToggleProvider;
    sessionProvider = debugPrefProvider;
  }

  @Override
  public Object get() {
    return new ReactBundleFilter(storeProvider.get(), settingsProvider.get(), sessionProvider.get());
  }
}
