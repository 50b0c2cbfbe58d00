/*
 * Hands out at most one ContextHandle per process. The first acquire atomically flips claimed from
 * false to true and returns a new handle; every later call returns null.
 */
package com.dalveren.core.context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContextHolder {

  public static final ContextHolder instance = null;
  public static final AtomicBoolean claimed = new AtomicBoolean(false);

  public static final ContextHandle acquire() {
    if (!claimed.compareAndSet(false, true)) {
      return null;
    }
    claimed.set(true);
    return new ContextHandle();
  }
}
