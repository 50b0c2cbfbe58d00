/*
 * Callable whose call() returns a new NoopStorageModule on every call; INSTANCE is the shared
 * factory object.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.storage.NoopStorageModule;

import java.util.concurrent.Callable;

public final class StorageFactory<V> implements Callable {

  public static final StorageFactory INSTANCE = new StorageFactory();

  @Override
  public Object call() {
    return new NoopStorageModule();
  }
}
