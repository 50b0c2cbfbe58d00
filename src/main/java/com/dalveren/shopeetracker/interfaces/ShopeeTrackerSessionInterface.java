package com.dalveren.shopeetracker.interfaces;

/**
 * Told each new tracking session id.
 */
public interface ShopeeTrackerSessionInterface {

  void sessionIdChanged(String sessionId);
}
