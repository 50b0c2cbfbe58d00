package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.util.tcp.TcpPingScheduler;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds a TcpPingScheduler around the shared TCP client.
 */
public final class TcpClientFactory implements Provider {
  public final AppComponent component;

  public final Provider<SettingConfigStore> configStoreProvider;

  public TcpClientFactory(AppComponent component,
      Provider<SettingConfigStore> configStoreProvider) {
    this.component = component;
    this.configStoreProvider = configStoreProvider;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    SettingConfigStore settingConfigStore = configStoreProvider.get();
    Objects.requireNonNull(appComponent);
    // The scheduler receives a supplier instead of a client, so the API client is looked up again
    // on every invoke.
    return new TcpPingScheduler(
      settingConfigStore,
      NetworkManager.getTcpClient(),
      TrackTaskContext.INSTANCE,
      ApiClientSupplier.INSTANCE
    );
  }
}
