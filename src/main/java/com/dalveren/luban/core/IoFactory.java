/*
 * Callable creating a new IOModuleApiImpl on each call(); INSTANCE is the shared factory.
 */
package com.dalveren.luban.core;

import java.util.concurrent.Callable;

public final class IoFactory<V> implements Callable {

  public static final IoFactory INSTANCE = new IoFactory();

  @Override
  public Object call() {
    return new com.dalveren.luban.api.io.IOModuleApiImpl();
  }
}
