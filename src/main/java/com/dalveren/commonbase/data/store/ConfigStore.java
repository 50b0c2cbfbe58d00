/*
 * Declares a typed config lookup: a key is read as classOfT, and the caller supplies a default
 * value.
 */
package com.dalveren.commonbase.data.store;

public interface ConfigStore {

  <T> T getConfig(Class<T> classOfT, String key, T defaultValue);
}
