/*
 * Delivers either a loaded result of type T or the Exception from a failed load.
 */
package com.dalveren.core.imageloader;

public interface ResourceCallback<T> {
  void onResourceReady(T result);

  void onError(Exception e);
}
