/*
 * Callable whose call() returns a new KoomModuleImpl on every call; INSTANCE is the shared factory
 * object.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.koom.KoomModuleImpl;

import java.util.concurrent.Callable;

public final class KoomFactory<V> implements Callable {

  public static final KoomFactory INSTANCE = new KoomFactory();

  @Override
  public Object call() {
    return new KoomModuleImpl();
  }
}
