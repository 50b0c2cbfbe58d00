/*
 * Builds the async-storage module over the application's base context. On first use it also copies
 * the default MMKV store into that module, and it records completion with a boolean flag in the
 * DataStoreManager's store.
 */
package com.dalveren.app.application;

import com.dalveren.addon.asyncstorage.AsyncStorageModule;
import com.dalveren.addon.asyncstorage.impl.AsyncStorageModuleImpl;
import com.dalveren.app.util.datastore.DataStoreManager;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.core.datastore.DataStoreValue;
import com.tencent.mmkv.MMKV;

import javax.inject.Provider;

public final class AsyncStorageModuleFactory implements Provider {
  public final AppComponent component;

  public final Provider<DataStoreManager> dataStoreProvider;

  public AsyncStorageModuleFactory(AppComponent component,
      Provider<DataStoreManager> dataStoreProvider) {
    this.component = component;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    DataStoreManager dataStoreManager = dataStoreProvider.get();
    // Every call makes a new module, but because of the flag check, later calls skip the copy.
    AsyncStorageModule asyncStorageModule = new AsyncStorageModuleImpl(appComponent.application
            .getBaseContext());
    // Moves the default MMKV data into the async storage once, then remembers that it was done.
    if (!dataStoreManager.mDataStore.getBoolean("rn_asyncStorageModule", false)) {
      MMKV mmkv = MMKV.defaultMMKV();
      // The copy runs before the flag is written. If migrate throws, the flag stays false and the
      // next get tries again.
      asyncStorageModule.storage.migrate(mmkv);
      DataStore dataStore = dataStoreManager.mDataStore;
      Boolean migrated = Boolean.TRUE;
      dataStore.put("rn_asyncStorageModule", new DataStoreValue<>(migrated));
    }
    return asyncStorageModule;
  }
}
