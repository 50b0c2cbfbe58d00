/*
 * Cancel handler for a DiscardDialog's window, run when the dialog is cancelled, such as by back
 * or an outside touch. It forwards the cancel to the same onCancelClick call as the cancel text.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.dalveren.sz.mediasdk.beauty.ResetConfirmListener;

public class CancelDialogListener implements DialogInterface.OnCancelListener {
  public final DiscardDialog owner;
  public final Dialog dialog;

  public CancelDialogListener(DiscardDialog owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    DiscardDialog.DiscardListener discardListener = owner.listener;
    // When no listener is set, the cancel is ignored.
    if (discardListener != null) {
      ((ResetConfirmListener) discardListener).onCancelClick(dialog);
    }
  }
}
