/*
 * Shows a dialog that cannot be cancelled, whose wheel is switched to linear mode and whose label
 * shows the percentage. The wheel reports progress to a nested callback that holds the dialog only
 * through a weak reference. The callback writes the rounded percent into the number view and
 * dismisses the dialog when the percent reaches 100. The proceeding label gets three dots added to
 * its layout text.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class LinearProgressDialog {
  public Dialog dialog;
  public ProgressWheel progressWheel;
  public TextView progressNumber;
  public final Context context;

  public LinearProgressDialog(Context context) {
    this.context = context;
    dialog = new Dialog(context, R.style.MediaSDKLoadingDialog);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.media_sdk_progress_dialog);
    progressWheel = dialog.findViewById(R.id.progress_wheel);
    progressWheel.setLinearProgress(true);
    progressNumber = dialog.findViewById(R.id.progress_number);
    TextView proceeding = dialog.findViewById(R.id.proceeding);
    proceeding.setText(String.format("%s...", proceeding.getText()));
    progressWheel.setCallback(new ProgressUpdateCallback(this));
  }

  public static class ProgressUpdateCallback implements ProgressWheel.ProgressCallback {
    /**
     * Weak, so the wheel's callback does not keep this dialog and its context reachable.
     */
    public WeakReference<LinearProgressDialog> dialogRef;

    public ProgressUpdateCallback(LinearProgressDialog linearProgressDialog) {
      this.dialogRef = new WeakReference<>(linearProgressDialog);
    }

    @Override
    public void onProgressUpdate(float progress) {
      // Once the dialog has been collected, updates are dropped.
      if (dialogRef.get() != null) {
        // Progress is a fraction: 0.456 becomes Math.round(45.6) = 46 and shows as 46%.
        int percent = Math.round(progress * 100.0F);
        String percentString = percent + "%";
        dialogRef.get().progressNumber.setText(percentString);
        // Dismissal needs the rounded value to equal 100 exactly, so 0.996 also rounds to 100 and
        // dismisses.
        if (percent == 100) {
          dialogRef.get().dismiss();
          Objects.requireNonNull(dialogRef.get());
        }
      }
    }
  }

  /**
   * Skipped when the context is finishing or the dialog is not showing.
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
