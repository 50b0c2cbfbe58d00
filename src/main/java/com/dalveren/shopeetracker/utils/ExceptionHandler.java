package com.dalveren.shopeetracker.utils;

/**
 * Receives the errors the tracker's background work catches.
 */
public interface ExceptionHandler {

  void onException(Throwable e);
}
