/*
 * Callable whose call() builds a new NoOpAnrModuleApi each time; INSTANCE is the shared factory.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.anr.NoOpAnrModuleApi;

import java.util.concurrent.Callable;

public final class AnrFactory<V> implements Callable {

  public static final AnrFactory INSTANCE = new AnrFactory();

  @Override
  public Object call() {
    return new NoOpAnrModuleApi();
  }
}
