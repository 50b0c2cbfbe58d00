package com.dalveren.app.application;

import com.dalveren.app.network.NetworkManager;

import kotlin.jvm.functions.Function0;

/** Whether the TCP link is up, as the ping scheduler asks before each ping. */
public final class ApiClientSupplier implements Function0<Boolean> {

  public static final ApiClientSupplier INSTANCE;


  static {
    ApiClientSupplier instance = new ApiClientSupplier();
    INSTANCE = instance;
  }

  @Override
  public final Boolean invoke() {
    // The link is looked at on every invoke, so callers get whatever NetworkManager holds at
    // that moment.
    return NetworkManager.getInstance().isConnected();
  }
}
