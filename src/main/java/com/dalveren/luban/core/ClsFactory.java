/*
 * Callable whose call() creates a new ClsModuleApiImpl each time; INSTANCE is the shared factory
 * object.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.cls.ClsModuleApiImpl;

import java.util.concurrent.Callable;

public final class ClsFactory<V> implements Callable {

  public static final ClsFactory INSTANCE = new ClsFactory();

  @Override
  public Object call() {
    return new ClsModuleApiImpl();
  }
}
