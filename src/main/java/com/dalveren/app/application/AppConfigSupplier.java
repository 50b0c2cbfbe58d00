/*
 * Reads the app config from the application's component on each invoke, so the caller gets the
 * current value rather than one captured at construction.
 */
package com.dalveren.app.application;

import kotlin.jvm.functions.Function0;

public final class AppConfigSupplier implements Function0 {

  public final ShopeeApplication app;

  @Override
  public final Object invoke() {
    return this.app.component.getAppConfig();
  }

  public AppConfigSupplier(ShopeeApplication app) {
    this.app = app;
  }
}
