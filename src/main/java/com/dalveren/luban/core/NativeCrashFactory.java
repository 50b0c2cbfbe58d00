/*
 * Callable whose call() builds a new NativeCrashModuleApiImpl each time; INSTANCE is the shared
 * factory object.
 */
package com.dalveren.luban.core;

import java.util.concurrent.Callable;

public final class NativeCrashFactory<V> implements Callable {

  public static final NativeCrashFactory INSTANCE = new NativeCrashFactory();

  @Override
  public Object call() {
    return new com.dalveren.luban.api.nativecrash.NativeCrashModuleApiImpl();
  }
}
