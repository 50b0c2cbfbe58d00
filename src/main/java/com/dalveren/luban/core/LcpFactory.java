/*
 * Callable whose call() builds a fresh LcpModuleImpl per call; INSTANCE is the shared factory.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.lcp.LcpModuleImpl;

import java.util.concurrent.Callable;

public final class LcpFactory<V> implements Callable {

  public static final LcpFactory INSTANCE = new LcpFactory();

  @Override
  public Object call() {
    return new LcpModuleImpl();
  }
}
