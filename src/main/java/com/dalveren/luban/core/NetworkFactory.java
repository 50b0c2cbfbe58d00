/*
 * Callable whose call() returns a fresh NetworkModuleImpl on every call; INSTANCE is the shared
 * factory object.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.network.NetworkModuleImpl;

import java.util.concurrent.Callable;

public final class NetworkFactory<V> implements Callable {

  public static final NetworkFactory INSTANCE = new NetworkFactory();

  @Override
  public Object call() {
    return new NetworkModuleImpl();
  }
}
