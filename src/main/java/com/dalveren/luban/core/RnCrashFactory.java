/*
 * Callable creating a fresh RnCrashModuleApiImpl on each call(); INSTANCE is the shared factory
 * object.
 */
package com.dalveren.luban.core;

import java.util.concurrent.Callable;

public final class RnCrashFactory<V> implements Callable {

  public static final RnCrashFactory INSTANCE = new RnCrashFactory();

  @Override
  public Object call() {
    return new com.dalveren.luban.api.rncrash.RnCrashModuleApiImpl();
  }
}
