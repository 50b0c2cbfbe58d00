/*
 * Supplies a SearchPrefillsStore backed by a data store from DataStoreFactory, built from the
 * application context, a fixed name and the injected manager. A new wrapper is created on each
 * get().
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SearchPrefillsStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStoreManager;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class SearchPrefillsStoreFactory implements Provider {
  public final UserScope module;

  public final Provider<DataStoreManager> datastoreProvider;

  public SearchPrefillsStoreFactory(UserScope module,
      Provider<DataStoreManager> datastoreProvider) {
    this.module = module;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public Object get() {
    DataStoreManager manager = datastoreProvider.get();
    // Search prefills are shared across users, so the key is not user-scoped.
    DataStore dataStore = DataStoreFactory.createDataStore(ShopeeApplication.get().shopeeContext,
        "search_prefills", manager);
    // Whichever UserScope builds it, the name stays "search_prefills", whereas sibling factories
    // produce names such as "customer_order_count_42".
    return new SearchPrefillsStore(dataStore);
  }
}
