/*
 * Wraps a dialog that cannot be cancelled by the user, with a ring progress view and a percent
 * label that setProgress updates together. show does not check whether the dialog is already
 * showing, so callers can ask isShowing first. Both show and dismiss are skipped when the context
 * is finishing.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.widget.SSZMediaRingProgressView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class RingProgressDialog {
  public Dialog dialog;
  public Context context;
  public SSZMediaRingProgressView ringProgress;
  public RobotoTextView progressText;

  public RingProgressDialog(Context context) {
    this.context = context;
    dialog = new Dialog(context, R.style.MediaSDKLoadingDialog);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.media_sdk_dialog_progress);
    ringProgress = dialog.findViewById(R.id.progress_view);
    progressText = dialog.findViewById(R.id.tv_progress);
    RobotoTextView loadingText = dialog.findViewById(R.id.tv_loading);
    loadingText.setText(AppTools.getString(R.string.media_sdk_loading));
  }

  /**
   * The value goes unchanged to both views: 45 sets the ring to 45 and the text to 45%. No range
   * check is made here.
   */
  public void setProgress(int i) {
    ringProgress.setProgress(i);
    progressText.setText(i + "%");
  }

  /**
   * False when the dialog is null.
   */
  public boolean isShowing() {
    return ((dialog != null) && dialog.isShowing());
  }

  public void show() {
    // An exception from show is logged, not rethrown.
    if (dialog != null && !FeatureToggle2.isContextFinishing(context)) {
      try {
        dialog.show();
      } catch (Exception e) {
        FeatureToggle2.logError(e, "show SSZMediaProgressDialog error");
      }
    }
  }

  /**
   * Does nothing when the context is finishing or the dialog is not showing.
   */
  public void dismiss() {
    if (FeatureToggle2.isContextFinishing(context)) {
      return;
    }
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
