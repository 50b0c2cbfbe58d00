/*
 * Supplies a per-user AccountSettingsStore for the user's customer id list. Each get() obtains the
 * manager, opens a data store named through the user scope, and wraps it. A new wrapper is created
 * on each call and nothing is cached.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AccountSettingsStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStoreManager;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class MyCustomerIdListStoreFactory implements Provider {
  public final UserScope module;

  public final Provider<DataStoreManager> datastoreProvider;

  public MyCustomerIdListStoreFactory(UserScope module,
      Provider<DataStoreManager> datastoreProvider) {
    this.module = module;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public Object get() {
    DataStoreManager manager = datastoreProvider.get();
    // With user id 42 the resulting name is "my_customer_id_list_42"; a different user id gives a
    // different underlying store.
    DataStore dataStore = DataStoreFactory.createDataStore(ShopeeApplication.get().shopeeContext,
        module.keyForUser("my_customer_id_list"), manager);
    return new AccountSettingsStore(dataStore);
  }
}
