/*
 * Callable whose call() returns a new ImageModuleApiImpl every time; INSTANCE is the shared
 * factory object.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.image.ImageModuleApiImpl;

import java.util.concurrent.Callable;

public final class ImageFactory<V> implements Callable {

  public static final ImageFactory INSTANCE = new ImageFactory();

  @Override
  public Object call() {
    return new ImageModuleApiImpl();
  }
}
