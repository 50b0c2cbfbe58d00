/*
 * Supplies a per-user GeneralSettingsStore holding the customer orders id list. Each get() obtains
 * the manager, creates a data store keyed by the user scope, and wraps it. A new wrapper is
 * returned on every call, with nothing kept between calls.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.GeneralSettingsStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStoreManager;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class CustomerOrdersIdListStoreFactory implements Provider {
  public final UserScope module;

  public final Provider<DataStoreManager> datastoreProvider;

  public CustomerOrdersIdListStoreFactory(UserScope module,
      Provider<DataStoreManager> datastoreProvider) {
    this.module = module;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public Object get() {
    DataStoreManager manager = datastoreProvider.get();
    // keyForUser turns "customer_orders_id_list" into, for user id 7, "customer_orders_id_list_7",
    // so each user has a separate list.
    DataStore dataStore = DataStoreFactory.createDataStore(ShopeeApplication.get().shopeeContext,
        module.keyForUser("customer_orders_id_list"), manager);
    return new GeneralSettingsStore(dataStore);
  }
}
