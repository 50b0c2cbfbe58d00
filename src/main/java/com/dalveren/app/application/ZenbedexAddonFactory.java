/*
 * Builds a ProviderHolderImpl around a new ZenbedexDelegate, which takes the application context
 * from the global ShopeeApplication instance rather than from the component; a null component
 * still throws first.
 */
package com.dalveren.app.application;

import com.dalveren.addon.zenbedex.impl.ProviderHolderImpl;
import com.dalveren.app.util.zenbedex.ZenbedexDelegate;

import java.util.Objects;

import javax.inject.Provider;

public final class ZenbedexAddonFactory implements Provider {
  public final AppComponent component;

  public ZenbedexAddonFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    return new ProviderHolderImpl(new ZenbedexDelegate(ShopeeApplication.getInstance().getApplicationContext()));
  }
}
