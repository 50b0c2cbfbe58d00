/*
 * Wraps a loading dialog that cannot be cancelled by the user, with show and dismiss guarded
 * against a finishing context.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class LoadingDialog {
  public Dialog dialog;
  public Context context;

  public LoadingDialog(Context context) {
    this.context = context;
    dialog = new Dialog(context, R.style.MediaSDKLoadingDialog);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.media_sdk_loading_layout);
  }

  public void show() {
    // Skipped while the dialog is already showing, so repeated calls do nothing. An exception from
    // show is logged rather than passed on.
    if (dialog != null && !FeatureToggle2.isContextFinishing(context) && !dialog.isShowing()) {
      try {
        dialog.show();
      } catch (Exception e) {
        FeatureToggle2.logError(e, "showLoadingDialog error");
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
