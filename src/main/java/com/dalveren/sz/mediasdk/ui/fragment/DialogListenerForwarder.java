/*
 * Passes each discard-dialog option to whichever listener the CameraDialogHelper holds in
 * dialogListener at the moment of the call. The target can therefore be replaced or cleared after
 * the dialog is built, and a null listener turns that option into a no-op.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.ui.view.dialog.DiscardOptionsDialog;

public class DialogListenerForwarder implements DiscardOptionsDialog.OptionsListener {

  public final CameraDialogHelper holder;

  public DialogListenerForwarder(CameraDialogHelper holder) {
    this.holder = holder;
  }

  @Override
  public void onCancelled(Dialog dialog, boolean switchingMode) {
    // The field is read once into a local, so the null check and the call use the same listener.
    DiscardOptionsDialog.OptionsListener listener = holder.dialogListener;
    if (listener != null) {
      listener.onCancelled(dialog, switchingMode);
    }
  }

  @Override
  public void onDiscard(Dialog dialog) {
    DiscardOptionsDialog.OptionsListener listener = holder.dialogListener;
    if (listener != null) {
      listener.onDiscard(dialog);
    }
  }

  @Override
  public void onStartOver(Dialog dialog) {
    DiscardOptionsDialog.OptionsListener listener = holder.dialogListener;
    if (listener != null) {
      listener.onStartOver(dialog);
    }
  }

}
