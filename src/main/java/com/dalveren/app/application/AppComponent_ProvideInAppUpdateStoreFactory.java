package com.dalveren.app.application;

import com.dalveren.app.inappupdate.InAppUpdateStoreImpl;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStoreManager;

import javax.inject.Provider;

/**
 * Builds the in-app update store over a data store of its own, opened through the injected
 * DataStoreManager.
 */
public final class AppComponent_ProvideInAppUpdateStoreFactory implements Provider {
  public final AppComponent component;

  public final Provider<DataStoreManager> dataStoreManagerProvider;

  public AppComponent_ProvideInAppUpdateStoreFactory(AppComponent component,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.component = component;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public Object get() {
    return new InAppUpdateStoreImpl(DataStoreFactory.createDataStore(component.application.shopeeContext,
        "in_app_update_store", dataStoreManagerProvider.get()));
  }
}
