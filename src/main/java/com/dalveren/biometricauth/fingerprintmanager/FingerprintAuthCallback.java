/*
 * Turns FingerprintManagerCompat authentication events into AuthResult values and passes each one
 * to the result function given at construction. Error and help events are switched on their
 * integer codes to singleton AuthResult subtypes. Success and failed attempts map to fixed
 * results. The dialog is consulted only for its lockedOut flag, which changes how two of the error
 * codes are reported.
 */
package com.dalveren.biometricauth.fingerprintmanager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.dalveren.biometricauth.AuthResult;

import kotlin.jvm.functions.Function1;

public final class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {

  /**
   * Read when an error arrives, not at construction, so a lockout the dialog records later still
   * affects the mapping.
   */
  public final FingerprintDialog dialog;
  /**
   * Raw Function1 that receives ErrorCode, Help, Success or Failed objects; exactly one call is
   * made per event.
   */
  public final Function1 resultCallback;

  public FingerprintAuthCallback(FingerprintDialog dialog, Function1 resultCallback) {
    this.dialog = dialog;
    this.resultCallback = resultCallback;
  }

  // Maps fingerprint error codes to authentication results.
  @Override
  public void onAuthenticationError(int errMsgId, CharSequence errorMessage) {
    Function1 resultCallback = this.resultCallback;
    AuthResult.ErrorCode result;
    // Codes with no case, such as 6, 8, 0 or anything above 12, fall through to OtherError.
    switch (errMsgId) {
      case 1:
        result = AuthResult.ErrorCode.HardwareUnavailable.INSTANCE;
        break;
      case 7:
        result = AuthResult.ErrorCode.Lockout.INSTANCE;
        break;
      case 9:
        result = AuthResult.ErrorCode.LockoutPermanent.INSTANCE;
        break;
      case 11:
        result = AuthResult.ErrorCode.NoFingerprints.INSTANCE;
        break;
      case 4:
        result = AuthResult.ErrorCode.NoSpace.INSTANCE;
        break;
      case 3:
        result = AuthResult.ErrorCode.Timeout.INSTANCE;
        break;
      case 2:
        result = AuthResult.ErrorCode.UnableToProcess.INSTANCE;
        break;
      // Codes 5 and 10 depend on the dialog: with lockedOut true both give LockedOut, otherwise 5
      // gives Canceled and 10 gives UserCanceled.
      case 5:
        boolean isLockedOut = dialog.lockedOut;
        result = isLockedOut ? AuthResult.ErrorCode.LockedOut.INSTANCE : AuthResult.ErrorCode.Canceled.INSTANCE;
        break;
      case 10:
        // Switch cases share one scope, so this reuses the isLockedOut variable declared under
        // case 5 and assigns it before use.
        isLockedOut = dialog.lockedOut;
        result = isLockedOut ? AuthResult.ErrorCode.LockedOut.INSTANCE : AuthResult.ErrorCode.UserCanceled.INSTANCE;
        break;
      case 12:
        result = AuthResult.ErrorCode.HardwareNotPresent.INSTANCE;
        break;
      default:
        result = AuthResult.ErrorCode.OtherError.INSTANCE;
    }
    resultCallback.invoke(result);
  }

  // Maps fingerprint help codes to authentication results.
  @Override
  public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
    Function1 resultCallback = this.resultCallback;
    AuthResult.Help result;
    // Only help codes 1 to 5 get their own results; any other code becomes OtherHelp, and
    // helpString is never forwarded.
    switch (helpMsgId) {
      case 1:
        result = AuthResult.Help.Partial.INSTANCE;
        break;
      case 2:
        result = AuthResult.Help.Insufficient.INSTANCE;
        break;
      case 3:
        result = AuthResult.Help.ImagerDirty.INSTANCE;
        break;
      case 4:
        result = AuthResult.Help.TooSlow.INSTANCE;
        break;
      case 5:
        result = AuthResult.Help.TooFast.INSTANCE;
        break;
      default:
        result = AuthResult.Help.OtherHelp.INSTANCE;
    }
    resultCallback.invoke(result);
  }

  @Override
  public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
    // Nothing from the result object is forwarded, only the Success singleton.
    resultCallback.invoke(AuthResult.Success.INSTANCE);
  }

  @Override
  public void onAuthenticationFailed() {
    // Reported as Failed, which is kept apart from the ErrorCode results of onAuthenticationError.
    resultCallback.invoke(AuthResult.Failed.INSTANCE);
  }

}
