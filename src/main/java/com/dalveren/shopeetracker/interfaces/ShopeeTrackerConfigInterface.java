package com.dalveren.shopeetracker.interfaces;

/**
 * Values the host supplies each time an event is built.
 */
public interface ShopeeTrackerConfigInterface {

  String getFingerPrint();

  String getAbtestSignature();

  String getRNVersion();

  String getAppsflyerId();

  Long getUserId();
}
