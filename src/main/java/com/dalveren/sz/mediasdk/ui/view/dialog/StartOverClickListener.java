/*
 * Click handler for the start over option of a DiscardOptionsDialog. Each click reads the owner's
 * listener at that moment and calls onStartOver with the dialog, or does nothing when none is set.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.view.View;

public class StartOverClickListener implements View.OnClickListener {
  public final DiscardOptionsDialog owner;
  public final Dialog dialog;

  public StartOverClickListener(DiscardOptionsDialog owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    DiscardOptionsDialog.OptionsListener optionsListener = owner.listener;
    if (optionsListener != null) {
      optionsListener.onStartOver(dialog);
    }
  }
}
