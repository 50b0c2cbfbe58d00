/*
 * Builds a RegionConfigStore over a DataStore named "region_config_store". DataStoreFactory makes
 * that DataStore from the application's context and the DataStoreManager from the injected
 * provider. Each get call produces a new store.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStoreManager;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class RegionConfigStoreProvider implements Provider {
  public final AppComponent component;

  public final Provider<DataStoreManager> storeProvider;

  public RegionConfigStoreProvider(
      AppComponent component, Provider<DataStoreManager> storeProvider) {
    this.component = component;

    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    AppComponent component = this.component;
    DataStoreManager manager = storeProvider.get();
    DataStore dataStore =
        DataStoreFactory.createDataStore(component.app.shopeeContext, "region_config_store", manager);
    return new RegionConfigStore(dataStore);
  }
}
