/*
 * Callable whose call() creates a new NoopNonFatalModule each time it runs; INSTANCE is the shared
 * factory object.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.nonfatal.NoopNonFatalModule;

import java.util.concurrent.Callable;

public final class NonFatalFactory<V> implements Callable {

  public static final NonFatalFactory INSTANCE = new NonFatalFactory();

  @Override
  public Object call() {
    return new NoopNonFatalModule();
  }
}
