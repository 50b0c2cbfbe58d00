package com.dalveren.app.network;

import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.arch.network.store.NetworkSwitchStore;

/**
 * The app's network settings as NetworkManagerProvider builds them: the feature toggles and the
 * network switch store. No file reads it further.
 */
public class AppNetworkManager {
  public final FeatureToggleManager featureToggleManager;
  public final NetworkSwitchStore networkSwitchStore;

  public AppNetworkManager(FeatureToggleManager featureToggleManager, NetworkSwitchStore networkSwitchStore) {
    this.featureToggleManager = featureToggleManager;
    this.networkSwitchStore = networkSwitchStore;
  }
}
