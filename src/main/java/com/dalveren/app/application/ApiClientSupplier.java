package com.dalveren.app.application;

import com.dalveren.app.network.NetworkManager;

import kotlin.jvm.functions.Function0;

public final class ApiClientSupplier implements Function0 {

  public static final ApiClientSupplier INSTANCE;


  static {
    ApiClientSupplier instance = new ApiClientSupplier();
    INSTANCE = instance;
  }

  @Override
  public final Object invoke() {
    // The client is looked up on every invoke, so callers get whatever NetworkManager holds at
    // that moment.
    return NetworkManager.getInstance().getApiClient();
  }
}
