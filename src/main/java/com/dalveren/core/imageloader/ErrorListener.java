/*
 * Single-method callback that receives the Throwable from a failed operation.
 */
package com.dalveren.core.imageloader;

public interface ErrorListener {
  void onError(Throwable throwable);
}
