/*
 * Callable whose call() builds a fresh CustomModuleApiImpl per call; INSTANCE is the shared
 * factory.
 */
package com.dalveren.luban.core;

import java.util.concurrent.Callable;

public final class CustomFactory<V> implements Callable {

  public static final CustomFactory INSTANCE = new CustomFactory();

  @Override
  public Object call() {
    return new com.dalveren.luban.api.custom.CustomModuleApiImpl();
  }
}
