package com.dalveren.biometricauth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * authenticate returns nothing, so outcomes reach the caller only through the function set with
 * setResultCallback.
 */
public interface BiometricAuthenticator {

  boolean isSupported();

  boolean isEnabled();

  /**
   * Begin authentication.
   *
   * @param info authentication info
   */
  void authenticate(AuthRequest info);

  /**
   * Set the callback to call with the authentication results.
   *
   * @param callback the result callback
   */
  void setResultCallback(Function1<? super AuthRequest, Unit> callback);

}
