/*
 * Callable whose call() builds a new PageLoadingModuleApiImpl per call; INSTANCE is the shared
 * factory object.
 */
package com.dalveren.luban.core;

import java.util.concurrent.Callable;

public final class PageLoadingFactory<V> implements Callable {

  public static final PageLoadingFactory INSTANCE = new PageLoadingFactory();

  @Override
  public Object call() {
    return new com.dalveren.luban.api.pageloading.PageLoadingModuleApiImpl();
  }
}
