package com.dalveren.biometricauth.fingerprintmanager.bottomsheet;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.biometricauth.AuthRequest;
import com.dalveren.biometricauth.AuthResult;
import com.dalveren.biometricauth.BiometricAuthenticator;
import com.dalveren.biometricauth.fingerprintmanager.FingerprintDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles each reading of one prompt: hints and failed matches show on the sheet; success or an
 * error closes it and reaches the request's callback on the main thread.
 */
public final class AuthResultHandler implements Function1<AuthResult, Unit> {
  public final FingerprintDialog dialog;
  public final BiometricAuthenticator authenticator;
  public final AuthRequest request;
  public final FingerprintBottomSheet sheet;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public AuthResultHandler(FingerprintDialog dialog, BiometricAuthenticator authenticator, AuthRequest request, FingerprintBottomSheet sheet) {
    this.dialog = dialog;
    this.authenticator = authenticator;
    this.request = request;
    this.sheet = sheet;
  }

  @Override
  public Unit invoke(AuthResult result) {
    if (result instanceof AuthResult.Success) {
      sheet.close();
      mainHandler.post(new SuccessRunnable(this));
    } else if (result instanceof AuthResult.ErrorCode) {
      if (result instanceof AuthResult.ErrorCode.Lockout || result instanceof AuthResult.ErrorCode.LockoutPermanent) {
        dialog.lockedOut = true;
      }
      sheet.close();
      mainHandler.post(new ErrorRunnable(this, result));
    } else if (result instanceof AuthResult.Help) {
      sheet.showHint(true);
    } else if (result instanceof AuthResult.Failed) {
      sheet.showHint(false);
    }
    return Unit.INSTANCE;
  }
}
