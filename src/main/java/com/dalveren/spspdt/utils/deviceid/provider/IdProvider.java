/*
 * Contract every probe implements: support check and id delivery.
 */
package com.dalveren.spspdt.utils.deviceid.provider;

public interface IdProvider {

  void fetchIds(IdCallback callback);

  boolean isSupported();
}
