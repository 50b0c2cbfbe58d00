/*
 * Combines the user scope and a DataStoreManager provider into a chat load status store. The
 * factory receives the application's context, the scoped name and the manager together.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;

import javax.inject.Provider;

/**
 * Builds a ChatLoadStatusStore on a data store named through keyForUser("chat_load_status").
 * Each get() returns a new wrapper.
 */
public final class ChatLoadStatusStoreProvider implements Provider {
  public final UserScope component;

  public final Provider<com.dalveren.app.util.datastore.DataStoreManager> datastoreProvider;

  public ChatLoadStatusStoreProvider(
      UserScope component,
      Provider<com.dalveren.app.util.datastore.DataStoreManager> datastoreProvider) {
    this.component = component;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public Object get() {
    // Fetched first because createDataStore takes the manager as its third argument.
    com.dalveren.app.util.datastore.DataStoreManager datastore = datastoreProvider.get();
    com.dalveren.core.datastore.DataStore store = com.dalveren.app.util.datastore.DataStoreFactory.createDataStore(
        ShopeeApplication.get().shopeeContext,
        component.keyForUser("chat_load_status"),
        datastore);
    return new com.dalveren.app.data.store.ChatLoadStatusStore(store);
  }
}
