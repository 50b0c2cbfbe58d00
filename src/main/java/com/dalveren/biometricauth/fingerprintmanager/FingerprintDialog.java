package com.dalveren.biometricauth.fingerprintmanager;

import android.app.Activity;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.dalveren.biometricauth.AuthRequest;
import com.dalveren.biometricauth.BiometricAuthenticator;
import com.dalveren.biometricauth.fingerprintmanager.bottomsheet.AuthResultHandler;
import com.dalveren.biometricauth.fingerprintmanager.bottomsheet.FingerprintBottomSheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fingerprint prompt for devices without the system biometric prompt: shows a bottom sheet while
 * FingerprintManagerCompat reads the sensor, and reports the outcome to the request's callback.
 */
public final class FingerprintDialog implements BiometricAuthenticator {
  public final Activity activity;
  /** Set once the sensor locked out, so a following cancel reports LockedOut. */
  public boolean lockedOut;
  private final FingerprintManagerCompat fingerprintManager;

  public FingerprintDialog(Activity activity) {
    this.activity = activity;
    this.fingerprintManager = FingerprintManagerCompat.from(activity);
  }

  @Override
  public boolean isSupported() {
    return fingerprintManager.isHardwareDetected();
  }

  @Override
  public boolean isEnabled() {
    return isSupported() && fingerprintManager.hasEnrolledFingerprints();
  }

  @Override
  public void authenticate(AuthRequest info) {
    final CancellationSignal cancellationSignal = new CancellationSignal();
    FingerprintBottomSheet sheet = new FingerprintBottomSheet(activity, info, () -> {
      if (!cancellationSignal.isCanceled()) {
        cancellationSignal.cancel();
      }
      return Unit.INSTANCE;
    });
    AuthResultHandler handler = new AuthResultHandler(this, this, info, sheet);
    sheet.show();
    fingerprintManager.authenticate(null, 0, cancellationSignal, new FingerprintAuthCallback(this, handler), null);
  }

  @Override
  public void setResultCallback(Function1<? super AuthRequest, Unit> callback) {
    AuthRequest request = new AuthRequest();
    callback.invoke(request);
    authenticate(request);
  }
}
