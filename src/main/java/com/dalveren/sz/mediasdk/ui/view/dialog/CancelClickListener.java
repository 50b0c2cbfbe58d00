/*
 * Click handler for the cancel text of a DiscardDialog, which passes each click to the owner's
 * listener as onCancelClick with the dialog.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.view.View;

import com.dalveren.sz.mediasdk.beauty.ResetConfirmListener;

public class CancelClickListener implements View.OnClickListener {
  public final DiscardDialog owner;
  public final Dialog dialog;

  public CancelClickListener(DiscardDialog owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // The listener is read at click time, so one assigned after construction still gets the event.
    DiscardDialog.DiscardListener discardListener = owner.listener;
    if (discardListener != null) {
      ((ResetConfirmListener) discardListener).onCancelClick(dialog);
    }
  }
}
