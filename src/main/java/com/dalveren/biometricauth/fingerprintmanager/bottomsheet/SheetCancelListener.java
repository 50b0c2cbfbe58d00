/*
 * When the sheet is cancelled, removes both of its click listeners and then runs its onClose
 * callback.
 */
package com.dalveren.biometricauth.fingerprintmanager.bottomsheet;

import android.content.DialogInterface;

public final class SheetCancelListener implements DialogInterface.OnCancelListener {
  @Override
  public final void onCancel(DialogInterface dialog) {
    FingerprintBottomSheet sheet = this.sheet;
    // Both listeners are cleared before onClose runs, so onClose sees a sheet with no button
    // handlers attached.
    sheet.positiveClickListener = null;
    sheet.negativeClickListener = null;
    this.sheet.onClose.invoke();
  }

  public final FingerprintBottomSheet sheet;

  public SheetCancelListener(FingerprintBottomSheet sheet) {
    this.sheet = sheet;
  }
}
