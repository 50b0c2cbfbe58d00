/*
 * One process-wide cache of objects by int key; each put stores the value, flags the key true, and
 * passes the key with the value's JSON text to s.newStringCall.
 */
package com.dalveren.spspdt.utils.cache;

import android.util.SparseArray;

import com.dalveren.spspdt.utils.JsonSerializer;
import com.dalveren.spspdt.utils.s;

public final class SparseObjectCache {

  private static volatile SparseObjectCache instance;

  private volatile SparseArray<Object> values = new SparseArray<>();
  private volatile SparseArray<Boolean> flags = new SparseArray<>();

  private SparseObjectCache() {}

  public static SparseObjectCache getInstance() {
    // Double-checked locking: only the first caller creates the instance, under the class lock.
    if (instance == null) {
      synchronized (SparseObjectCache.class) {
        if (instance == null) {
          instance = new SparseObjectCache();
        }
      }
    }

    return instance;
  }

  public synchronized void put(int key, Object value) {
    values.put(key, value);
    flags.put(key, true);

    s.newStringCall(key, JsonSerializer.toJsonStringOrEmpty(value));
  }
}
