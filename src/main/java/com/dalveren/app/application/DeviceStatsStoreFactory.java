/*
 * Builds the DeviceStatsStore on a DataStore named "device_stats_store", which DataStoreFactory
 * makes from the application's context and the DataStoreManager the provider returns.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.DeviceStatsStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStoreManager;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class DeviceStatsStoreFactory implements Provider {
  public final AppComponent component;

  public final Provider<DataStoreManager> configStoreProvider;

  public DeviceStatsStoreFactory(AppComponent component,
      Provider<DataStoreManager> configStoreProvider) {
    this.component = component;
    this.configStoreProvider = configStoreProvider;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    // The manager is fetched on each get, so each new DataStore is built with whatever instance
    // the provider gives at that moment.
    DataStoreManager dataStoreManager = configStoreProvider.get();
    DataStore dataStore = DataStoreFactory.createDataStore(appComponent.application
        .shopeeContext, "device_stats_store", dataStoreManager);
    return new DeviceStatsStore(dataStore);
  }
}
