/*
 * Delivers an error AuthResult to the request's AuthCallback when run. The delivery happens only
 * while the dialog's activity is neither destroyed nor finishing; otherwise the result is dropped.
 */
package com.dalveren.biometricauth.fingerprintmanager.bottomsheet;

import com.dalveren.biometricauth.AuthCallback;
import com.dalveren.biometricauth.AuthResult;

public final class ErrorRunnable implements Runnable {
  @Override
  public final void run() {
    if (!this.host.dialog.activity.isDestroyed() && !this.host.dialog.activity.isFinishing()) {
      this.host.authenticator.isSupported();
      AuthCallback callback = this.host.request.callback;
      // The cast throws ClassCastException unless authResult is an ErrorCode, so whoever builds
      // this runnable must pass one.
      AuthResult.ErrorCode error = (AuthResult.ErrorCode) this.authResult;
      callback.onError(error.code, error.message);
    }

  }

  public final AuthResultHandler host;
  public final AuthResult authResult;

  public ErrorRunnable(AuthResultHandler host, AuthResult authResult) {
    this.host = host;
    this.authResult = authResult;
  }
}
