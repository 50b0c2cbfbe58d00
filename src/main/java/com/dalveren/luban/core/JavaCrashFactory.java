/*
 * Callable whose call() builds a fresh JavaCrashModuleApiImpl each time; INSTANCE is the shared
 * factory object.
 */
package com.dalveren.luban.core;

import java.util.concurrent.Callable;

public final class JavaCrashFactory<V> implements Callable {

  public static final JavaCrashFactory INSTANCE = new JavaCrashFactory();

  @Override
  public Object call() {
    return new com.dalveren.luban.api.javacrash.JavaCrashModuleApiImpl();
  }
}
