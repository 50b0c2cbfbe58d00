/*
 * Declares how an authentication outcome is reported: success, or an integer error code with a
 * message.
 */
package com.dalveren.biometricauth;

public interface AuthCallback {

  void onSuccess();

  void onError(int error, String message);

}
