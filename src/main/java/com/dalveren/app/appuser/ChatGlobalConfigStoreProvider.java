/*
 * Builds a ChatGlobalConfigStore over a per-user data store. The DataStoreManager comes from its
 * provider, the store name comes from the user scope's keyForUser, and DataStoreFactory creates
 * the underlying store with the application's context. Each get() returns a new wrapper.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;

import javax.inject.Provider;

public final class ChatGlobalConfigStoreProvider implements Provider {
  public final UserScope component;

  public final Provider<com.dalveren.app.util.datastore.DataStoreManager> datastoreProvider;

  public ChatGlobalConfigStoreProvider(
      UserScope component,
      Provider<com.dalveren.app.util.datastore.DataStoreManager> datastoreProvider) {
    this.component = component;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public Object get() {
    // Resolved on every get(); whether the same manager comes back each time depends on that
    // provider.
    com.dalveren.app.util.datastore.DataStoreManager datastore = datastoreProvider.get();
    // The literal "chat_global_config_store" goes through component.keyForUser before it
    // reaches DataStoreFactory.createDataStore. Changing the literal changes which store name is used.
    com.dalveren.core.datastore.DataStore store = com.dalveren.app.util.datastore.DataStoreFactory.createDataStore(
        ShopeeApplication.get().shopeeContext,
        component.keyForUser("chat_global_config_store"),
        datastore);
    return new com.dalveren.app.data.store.ChatGlobalConfigStore(store);
  }
}
