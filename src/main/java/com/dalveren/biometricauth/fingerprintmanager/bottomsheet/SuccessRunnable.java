package com.dalveren.biometricauth.fingerprintmanager.bottomsheet;

public final class SuccessRunnable implements Runnable {
  @Override
  public final void run() {
    // If the activity is destroyed or finishing, the success result is dropped and onSuccess is
    // never called.
    if (!this.host.this$0.activity.isDestroyed() && !this.host.this$0.activity.isFinishing()) {
      this.host.val$b.isSupported();
      this.host.val$e.callback.onSuccess();
    }

  }

  public final AuthResultHandler host;

  public SuccessRunnable(AuthResultHandler host) {
    this.host = host;
  }
}
