/*
 * Builds a dialog as wide as the screen, pinned to the bottom with a window animation, that offers
 * start over, discard and cancel. Each option's handler keeps this object and calls the matching
 * OptionsListener method on the listener field at click time, passing the dialog. None of these
 * handlers dismisses the dialog. Outside touches and back presses cancel the dialog, but no cancel
 * listener is attached here, so they reach no OptionsListener method.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class DiscardOptionsDialog implements View.OnClickListener {
  public final Dialog dialog;
  /**
   * While this is null, all three options do nothing when clicked.
   */
  public OptionsListener listener;

  public DiscardOptionsDialog(Context context) {
    dialog = new Dialog(context,  R.style.customerDialog);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);
    dialog.setContentView(R.layout.media_sdk_dialog_discard);
    Window dialogWindow = dialog.getWindow();

    if (dialogWindow != null) {
      WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
      attributes.width = AppTools.getScreenWidth();
      attributes.gravity = Gravity.BOTTOM;
      dialogWindow.setAttributes(attributes);
      dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
    }
    // Labels come from string resources and replace any text the layout defines.
    TextView startOver = dialog.findViewById(R.id.tv_start_over);
    startOver.setText(AppTools.getString(R.string.media_sdk_btn_startover));
    startOver.setOnClickListener(new StartOverClickListener(this, dialog));

    TextView discard = dialog.findViewById(R.id.tv_discard);
    discard.setText(AppTools.getString(R.string.media_sdk_pick_button_discard));
    discard.setOnClickListener(new DiscardClickListener(this, dialog));

    TextView cancel = dialog.findViewById(R.id.tv_cancel);
    cancel.setText(AppTools.getString(R.string.media_sdk_btn_cancel));
    cancel.setOnClickListener(new CancelOptionClickListener(this, dialog));
  }


  @Override
  public void onClick(View view) {}

  /**
   * Returns without dismissing when the context is finishing or the dialog is not showing.
   */
  public void dismiss(Context context) {
    if (FeatureToggle2.isContextFinishing(context)) {
      return;
    }
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  public interface OptionsListener {
    void onStartOver(Dialog dialog);

    void onDiscard(Dialog dialog);

    /**
     * The cancel option in this package always passes false.
     */
    void onCancelled(Dialog dialog, boolean fromCancelClick);
  }
}
