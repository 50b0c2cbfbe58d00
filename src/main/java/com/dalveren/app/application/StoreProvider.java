package com.dalveren.app.application;

import com.dalveren.app.data.store.SharedDataStore;

import javax.inject.Provider;

public final class StoreProvider implements Provider {
  public final AppComponent component;

  public StoreProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    // Reads shopeeContext from ShopeeApplication.getInstance(), not from component.app like the
    // other providers.
    return new SharedDataStore(ShopeeApplication.getInstance().shopeeContext);
  }
}
