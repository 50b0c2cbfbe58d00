/*
 * Callable creating a new FpsModuleApiImpl on each call(); INSTANCE is the shared factory.
 */
package com.dalveren.luban.core;

import java.util.concurrent.Callable;

public final class FpsFactory<V> implements Callable {

  public static final FpsFactory INSTANCE = new FpsFactory();

  @Override
  public Object call() {
    return new com.dalveren.luban.api.fps.FpsModuleApiImpl();
  }
}
