/*
 * Declares a key-value store with typed reads and key listing, removal and clearing. getString and
 * getLong come with and without defaults. put is a default method that delegates to getAsync with
 * the same arguments.
 */
package com.dalveren.core.datastore;

public interface DataStore {

  String getString(String key);

  String getString(String key, String def);

  boolean getBoolean(String key, boolean def);

  boolean contains(String key);

  long getLong(String key);

  long getLong(String key, long def);

  int getInt(String key, int def);

  double getDouble(String key, double def);

  void remove(String str);

  void clearAll();

  String[] getAllKeys();

  <T> void getAsync(String str, DataStoreValue<T> dataStoreValue);

  /** Writes the value under the key: the same write as getAsync. */
  default <T> void put(String key, DataStoreValue<T> value) {
    getAsync(key, value);
  }
}
