package com.dalveren.spspdt.utils.cache;

import java.util.HashMap;

/**
 * Supplies a value of type T, configured through string key-value parameters.
 */
public interface ValueSource<T> {

  void setParams(HashMap<String, String> params);

  T getValue();

  void release();

  String getName();
}
