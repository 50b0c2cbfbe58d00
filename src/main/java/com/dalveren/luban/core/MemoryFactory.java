/*
 * Callable creating a new MemoryModuleApiImpl on each call(); INSTANCE is the shared factory
 * object.
 */
package com.dalveren.luban.core;

import java.util.concurrent.Callable;

public final class MemoryFactory<V> implements Callable {

  public static final MemoryFactory INSTANCE = new MemoryFactory();

  @Override
  public Object call() {
    return new com.dalveren.luban.api.memory.MemoryModuleApiImpl();
  }
}
