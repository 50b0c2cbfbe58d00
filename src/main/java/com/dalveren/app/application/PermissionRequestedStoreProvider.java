/*
 * Builds a PermissionRequestedStore over a DataStore named "permissionRequestedStore".
 * DataStoreFactory makes that DataStore from the application's context and a DataStoreManager
 * drawn from the injected provider on each get call.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.PermissionRequestedStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStoreManager;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class PermissionRequestedStoreProvider implements Provider {
  public final AppComponent component;

  public final Provider<DataStoreManager> storeProvider;

  public PermissionRequestedStoreProvider(
      AppComponent component, Provider<DataStoreManager> storeProvider) {
    this.component = component;

    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    AppComponent component = this.component;
    DataStoreManager manager = storeProvider.get();
    DataStore dataStore =
        DataStoreFactory.createDataStore(component.app.shopeeContext, "permissionRequestedStore", manager);
    return new PermissionRequestedStore(dataStore);
  }
}
