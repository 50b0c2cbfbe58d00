/*
 * Callable whose call() returns a fresh NoOpBlockModuleApi on every call; INSTANCE is the shared
 * factory.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.block.NoOpBlockModuleApi;

import java.util.concurrent.Callable;

public final class BlockFactory<V> implements Callable {

  public static final BlockFactory INSTANCE = new BlockFactory();

  @Override
  public Object call() {
    return new NoOpBlockModuleApi();
  }
}
