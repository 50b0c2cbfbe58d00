/*
 * Builds a cancelable confirmation dialog as wide as the screen, with a cancel text and a discard
 * text. Their events reach the listener field through CancelClickListener, CancelDialogListener
 * and ResetClickListener. Each handler holds this object and reads listener on every event, so the
 * field can be set or replaced after construction. The title and content views start hidden.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixtefen.android.appkit.tools.AppTools;
import com.google.gson.internal.LinkedTreeMap;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class DiscardDialog {
  public Dialog dialog;
  public RobotoTextView titleText;
  public RobotoTextView contentText;
  public RobotoTextView cancelText;
  public RobotoTextView discardText;
  /**
   * While this is null, every cancel and discard event does nothing.
   */
  public DiscardListener listener;

  public DiscardDialog(Context context) {
    new LinkedTreeMap<>();
    dialog = new Dialog(context, R.style.MediaSDKCommonDialog);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);
    dialog.setContentView(R.layout.media_sdk_dialog_common_discard);
    Window dialogWindow = dialog.getWindow();

    // getWindow can return null, and then the width from the style is kept.
    if (dialogWindow != null) {
      WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
      attributes.width = AppTools.getScreenWidth();
      dialogWindow.setAttributes(attributes);
    }
    cancelText = dialog.findViewById(R.id.tv_cancel);
    cancelText.setOnClickListener(new CancelClickListener(this, dialog));
    // Covers back presses and outside touches, which cancel the dialog because it is cancelable
    // and cancels on touch outside.
    dialog.setOnCancelListener(new CancelDialogListener(this, dialog));
    discardText = dialog.findViewById(R.id.tv_discard);
    discardText.setOnClickListener(new ResetClickListener(this, dialog));
    titleText = dialog.findViewById(R.id.tv_title);
    contentText = dialog.findViewById(R.id.tv_content);

    // Both views stay hidden unless a caller makes them visible through the public fields.
    titleText.setVisibility(View.GONE);
    contentText.setVisibility(View.GONE);
  }

  /**
   * Does nothing when FeatureToggle2 reports the given context as finishing, or when the dialog is
   * not showing.
   */
  public void dismiss(Context context) {
    if (FeatureToggle2.isContextFinishing(context)) {
      return;
    }
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  /**
   * The handlers cast it to ResetConfirmListener.
   */
  public interface DiscardListener {
    void onCancelClick(Dialog dialog);
  }
}
