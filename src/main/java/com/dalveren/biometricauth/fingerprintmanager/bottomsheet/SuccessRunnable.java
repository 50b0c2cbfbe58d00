/*
 * Reports success to the request's AuthCallback when run. As in ErrorRunnable, the call is skipped
 * once the dialog's activity is destroyed or finishing.
 */
package com.dalveren.biometricauth.fingerprintmanager.bottomsheet;

public final class SuccessRunnable implements Runnable {
  @Override
  public final void run() {
    if (!this.host.dialog.activity.isDestroyed() && !this.host.dialog.activity.isFinishing()) {
      this.host.authenticator.isSupported();
      this.host.request.callback.onSuccess();
    }

  }

  public final AuthResultHandler host;

  public SuccessRunnable(AuthResultHandler host) {
    this.host = host;
  }
}
