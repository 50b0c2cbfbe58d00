package com.dalveren.app.application;

import com.dalveren.app.data.store.PermissionRequestedStore;
import com.dalveren.app.ui.home.helper.HomeHelper;

import javax.inject.Provider;

/** Builds the home page's first-launch helper over the app's data store. */
public final class AppComponent_ProvideHomeHelperFactory implements Provider<HomeHelper> {
  public final AppComponent component;

  public final Provider<PermissionRequestedStore> dataStoreProvider;

  public AppComponent_ProvideHomeHelperFactory(AppComponent component,
      Provider<PermissionRequestedStore> dataStoreProvider) {
    this.component = component;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public HomeHelper get() {
    return new HomeHelper(dataStoreProvider.get().dataStore);
  }
}
