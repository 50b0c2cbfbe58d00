package com.dalveren.app.network.http.data;

import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.arch.network.store.NetworkSwitchStore;

/**
 * The network paths' switches as the feature toggles set them (the user component's
 * getNetworkStore, built by NetworkManagerProvider): from its construction on, each toggle update
 * on the network bus switches HTTP DNS coverage and the network library's HTTP and TCP paths to
 * what the toggles named after the switches say ("http_dns_coverage", "shopee_network_http",
 * "shopee_network_tcp", names chosen here); a toggle the list doesn't hold turns its switch off.
 */
public class ShopeeNetworkDataStoreImpl {
  public final FeatureToggleManager featureToggleManager;
  public final NetworkSwitchStore networkSwitchStore;
  private final ShopeeNetworkDataStoreImplEventHandler_ eventHandler = new ShopeeNetworkDataStoreImplEventHandler_(this);

  public ShopeeNetworkDataStoreImpl(FeatureToggleManager featureToggleManager, NetworkSwitchStore networkSwitchStore) {
    this.featureToggleManager = featureToggleManager;
    this.networkSwitchStore = networkSwitchStore;
    eventHandler.register();
  }

  public void onFeatureToggleUpdate() {
    NetworkSwitchStore store = networkSwitchStore;
    if (featureToggleManager.isToggleOnOrDefault("http_dns_coverage", false)) {
      store.enableHttpDnsCoverage();
    } else {
      store.disableHttpDnsCoverage();
    }
    if (featureToggleManager.isToggleOnOrDefault("shopee_network_http", false)) {
      store.enableShopeeNetworkHttp();
    } else {
      store.disableShopeeNetworkHttp();
    }
    if (featureToggleManager.isToggleOnOrDefault("shopee_network_tcp", false)) {
      store.enableShopeeNetworkTcp();
    } else {
      store.disableShopeeNetworkTcp();
    }
  }
}
