/*
 * Builds a SearchKeywordsStore over a data store named by the user scope's keyForUser for the
 * search keyword key. DataStoreFactory creates that store with the application's context and the
 * resolved DataStoreManager. A new store wrapper is made on every get().
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.util.datastore.DataStoreManager;

import javax.inject.Provider;

public final class SearchKeywordsStoreProvider implements Provider {
  public final UserScope component;

  public final Provider<DataStoreManager> datastoreProvider;

  public SearchKeywordsStoreProvider(
      UserScope component, Provider<DataStoreManager> datastoreProvider) {
    this.component = component;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public Object get() {
    // Resolved from its provider on every call; whether the same manager comes back depends on
    // that provider.
    DataStoreManager datastore = datastoreProvider.get();
    // Changing the literal "search_keyword" changes the store name that
    // DataStoreFactory.createDataStore receives.
    com.dalveren.core.datastore.DataStore store = com.dalveren.app.util.datastore.DataStoreFactory.createDataStore(
        ShopeeApplication.get().shopeeContext,
        component.keyForUser("search_keyword"),
        datastore);
    return new SearchKeywordsStore(store);
  }
}
