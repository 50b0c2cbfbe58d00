/*
 * Callable whose call() creates a new LaunchModuleImpl each time; INSTANCE is the shared factory
 * object.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.launch.LaunchModuleImpl;

import java.util.concurrent.Callable;

public final class LaunchFactory<V> implements Callable {

  public static final LaunchFactory INSTANCE = new LaunchFactory();

  @Override
  public Object call() {
    return new LaunchModuleImpl();
  }
}
