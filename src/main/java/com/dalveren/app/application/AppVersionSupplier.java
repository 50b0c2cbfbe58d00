/*
 * Reads the app version from the application's component each time invoke runs, and throws
 * NullPointerException if the component is not yet set.
 */
package com.dalveren.app.application;

import kotlin.jvm.functions.Function0;

public final class AppVersionSupplier implements Function0 {

  public final ShopeeApplication app;

  @Override
  public final Object invoke() {
    return this.app.component.getAppVersion();
  }

  public AppVersionSupplier(ShopeeApplication app) {
    this.app = app;
  }
}
