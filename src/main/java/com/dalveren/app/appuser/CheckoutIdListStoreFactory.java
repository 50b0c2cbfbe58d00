/*
 * Supplies a per-user SettingsStore for the checkout id list. Each get() opens a data store
 * through DataStoreFactory with the application context, a user-scoped name and the injected
 * manager, then wraps it. Nothing is cached, so each call creates a new store wrapper.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStoreManager;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class CheckoutIdListStoreFactory implements Provider {
  public final UserScope module;

  public final Provider<DataStoreManager> datastoreProvider;

  public CheckoutIdListStoreFactory(UserScope module,
      Provider<DataStoreManager> datastoreProvider) {
    this.module = module;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public Object get() {
    DataStoreManager manager = datastoreProvider.get();
    // keyForUser appends "_" and the user id: for user id 42 the store name becomes
    // "checkout_id_list_42", which keeps users' data apart.
    DataStore dataStore = DataStoreFactory.createDataStore(ShopeeApplication.get().shopeeContext,
        module.keyForUser("checkout_id_list"), manager);
    return new SettingsStore(dataStore);
  }
}
