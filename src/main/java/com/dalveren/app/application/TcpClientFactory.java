package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.tcp.TcpPingScheduler;

import java.util.Objects;
import java.util.concurrent.Executors;

import javax.inject.Provider;

/**
 * Builds the TCP link's ping scheduler (the app component's getTcpPingScheduler): the setting
 * config's ping interval, a scheduler thread of its own, the ping request and the link's state.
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
    // The scheduler receives a supplier instead of the state, so the link is looked at again on
    // every ping.
    return new TcpPingScheduler(
      settingConfigStore,
      Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tcp-ping");
        thread.setDaemon(true);
        return thread;
      }),
      TrackTaskContext.INSTANCE,
      ApiClientSupplier.INSTANCE
    );
  }
}
