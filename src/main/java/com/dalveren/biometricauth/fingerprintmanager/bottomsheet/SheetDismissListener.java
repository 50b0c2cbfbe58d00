/*
 * Runs the same cleanup on dismiss as SheetCancelListener does on cancel: it clears both click
 * listeners, then invokes onClose.
 */
package com.dalveren.biometricauth.fingerprintmanager.bottomsheet;

import android.content.DialogInterface;

public final class SheetDismissListener implements DialogInterface.OnDismissListener {
  @Override
  public final void onDismiss(DialogInterface dialog) {
    FingerprintBottomSheet sheet = this.sheet;
    // Clearing these drops the sheet's references to the button handlers before the close callback
    // fires.
    sheet.positiveClickListener = null;
    sheet.negativeClickListener = null;
    this.sheet.onClose.invoke();
  }

  public final FingerprintBottomSheet sheet;

  public SheetDismissListener(FingerprintBottomSheet sheet) {
    this.sheet = sheet;
  }
}
