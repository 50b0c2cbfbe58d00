/*
 * Shared stateless supplier that returns a new LegacyDialogHost on every invoke, so callers never
 * share a dialog host.
 */
package com.dalveren.app.application;

import android.app.Application;

import com.dalveren.app.ui.base.legacydelegate.LegacyDialogHost;

import kotlin.jvm.functions.Function0;

public final class LegacyDelegateSupplier implements Function0 {

  public static final LegacyDelegateSupplier INSTANCE;


  static {
    LegacyDelegateSupplier instance = new LegacyDelegateSupplier();
    INSTANCE = instance;
  }

  @Override
  public final Object invoke() {
    Application application = ShopeeApplication.instance;
    return new LegacyDialogHost();
  }
}
