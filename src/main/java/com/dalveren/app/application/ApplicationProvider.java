/*
 * Provides the ShopeeApplication held by the app component, so other factories can request it
 * through a provider.
 */
package com.dalveren.app.application;

import java.util.Objects;

import javax.inject.Provider;

public final class ApplicationProvider implements Provider {
  public final AppComponent component;

  public ApplicationProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    ShopeeApplication shopeeApplication = component.application;
    // A null application becomes a NullPointerException carrying this message.
    Objects
        .requireNonNull(
            shopeeApplication,
            "Cannot return null from a non-@Nullable @Provides method"
        );
    return shopeeApplication;
  }
}
