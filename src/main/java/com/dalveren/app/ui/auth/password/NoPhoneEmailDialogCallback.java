/*
 * Dialog listener for the case where the user has no phone number and no email. Cancel finishes
 * the hosting activity, confirm takes no action, and the show and dismiss events are passed on to
 * DialogCallbacks.
 */
package com.dalveren.app.ui.auth.password;

import com.dalveren.app.ui.dialog.DialogCallbacks;
import com.dalveren.app.ui.dialog.DialogListener;
import com.dalveren.materialdialogs.MaterialDialog;

public class NoPhoneEmailDialogCallback
  implements DialogListener
{

  public final CheckPasswordView view;

  public NoPhoneEmailDialogCallback(CheckPasswordView theView) {
    view = theView;
  }

  @Override
  public void onShow(MaterialDialog dialog) {
    DialogCallbacks.onShow(this, dialog);
  }

  @Override
  public void onCancel() {
    // Cancel closes the whole verify-password activity, not just the dialog.
    view.activity.finish();
  }

  @Override
  public void onConfirm() {
  }

  @Override
  public void onDismiss(MaterialDialog dialog) {
    DialogCallbacks.onDismiss(this, dialog);
  }

}
