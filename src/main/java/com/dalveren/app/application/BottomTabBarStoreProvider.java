/*
 * Builds a BottomTabBarStore over a DataStore named "bottom_tab_bar_store". DataStoreFactory makes
 * that DataStore from the application's context and the DataStoreManager drawn from the injected
 * provider. Each get call makes a new DataStore wrapper and a new store.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.util.datastore.DataStoreManager;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class BottomTabBarStoreProvider implements Provider {
  public final AppComponent component;

  public final Provider<DataStoreManager> storeProvider;

  public BottomTabBarStoreProvider(
      AppComponent component, Provider<DataStoreManager> storeProvider) {
    this.component = component;

    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    AppComponent component = this.component;
    DataStoreManager manager = storeProvider.get();
    // The region-config and permission providers make this same factory call; only the name string
    // differs.
    DataStore dataStore =
        DataStoreFactory.createDataStore(component.app.shopeeContext, "bottom_tab_bar_store", manager);
    return new BottomTabBarStore(dataStore);
  }
}
