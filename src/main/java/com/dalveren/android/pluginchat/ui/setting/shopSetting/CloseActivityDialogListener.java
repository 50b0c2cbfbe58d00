/*
 * Dialog callback that, on the negative button, sets the hosting activity's result code to 0 and
 * finishes it; the positive button does nothing.
 */
package com.dalveren.android.pluginchat.ui.setting.shopSetting;

import com.dalveren.android.pluginchat.ui.dialog.DialogCallback;

public final class CloseActivityDialogListener implements DialogCallback { public final SetAutoReplyView fragment;

  
  @Override
  public final void onPositive() {}
  
  @Override
  public final void onNegative() {
    this.fragment.getActivity().setResult(0);
    this.fragment.getActivity().finish();
  }

  
  public CloseActivityDialogListener(SetAutoReplyView fragment) {
    this.fragment = fragment;
  } }
