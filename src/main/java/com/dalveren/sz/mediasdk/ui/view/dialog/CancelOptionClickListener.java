/*
 * Click handler for the cancel option of a DiscardOptionsDialog. It calls the owner's current
 * listener as onCancelled with fromCancelClick false, and does nothing while no listener is set.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.view.View;

public class CancelOptionClickListener implements View.OnClickListener {
  public final DiscardOptionsDialog owner;
  public final Dialog dialog;

  public CancelOptionClickListener(DiscardOptionsDialog owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    DiscardOptionsDialog.OptionsListener optionsListener = owner.listener;
    if (optionsListener != null) {
      optionsListener.onCancelled(dialog, false);
    }
  }
}
