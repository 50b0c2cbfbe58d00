/*
 * Receives either the id string or a failure with cause.
 */
package com.dalveren.spspdt.utils.deviceid.provider;

public interface IdCallback {

  void onSuccess(String ids);

  void onError(boolean isSupport, String cause);
}
