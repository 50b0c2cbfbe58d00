/*
 * Clears the helper's confirmDialog reference when that dialog is dismissed. The identity check
 * keeps the dismissal of any other dialog from clearing a different confirm dialog.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.DialogInterface;

import com.dalveren.sz.mediasdk.ui.view.dialog.DiscardOptionsDialog;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

  public final CameraDialogHelper holder;

  public DialogDismissListener(CameraDialogHelper holder) {
    this.holder = holder;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    CameraDialogHelper holder = this.holder;
    DiscardOptionsDialog confirmDialog = holder.confirmDialog;
    if (confirmDialog != null && confirmDialog.dialog == dialog) {
      holder.confirmDialog = null;
    }
  }

}
