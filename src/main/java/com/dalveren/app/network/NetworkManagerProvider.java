/*
 * Injection provider that holds a feature-toggle provider and a network-switch store provider, and
 * on each get builds a ShopeeNetworkDataStoreImpl from the values they currently return.
 */
package com.dalveren.app.network;

import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.network.http.data.ShopeeNetworkDataStoreImpl;
import com.dalveren.arch.network.store.NetworkSwitchStore;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, so get returns Object and callers must cast the result.
 */
public final class NetworkManagerProvider implements Provider {
  public final Provider<FeatureToggleManager> utilProvider;

  public final Provider<NetworkSwitchStore> storeProvider;

  public NetworkManagerProvider(Provider<FeatureToggleManager> utilProvider,
      Provider<NetworkSwitchStore> storeProvider) {
    this.utilProvider = utilProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    // Builds a new store on every call, taking fresh values from both providers.
    return new ShopeeNetworkDataStoreImpl(utilProvider.get(), storeProvider.get());
  }
}
