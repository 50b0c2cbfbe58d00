/*
 * Supplies a MeCounter_ obtained through its static getInstance_ accessor with the application
 * context. The result is checked for null before it is returned.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.MeCounter_;

import java.util.Objects;

import javax.inject.Provider;

public final class MeCounterFactory implements Provider {
  public final UserScope module;

  public MeCounterFactory(UserScope module) {
    this.module = module;
  }

  @Override
  public Object get() {
    MeCounter_ meCounter = MeCounter_.getInstance_(ShopeeApplication.appContext);
    // If getInstance_ returned null, this throws NullPointerException with this message.
    Objects.requireNonNull(meCounter, "Cannot return null from a non-@Nullable @Provides method");
    return meCounter;
  }
}
