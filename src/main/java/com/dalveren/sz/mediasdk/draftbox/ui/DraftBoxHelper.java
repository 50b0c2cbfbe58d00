package com.dalveren.sz.mediasdk.draftbox.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.ixtefen.android.appkit.tools.AppTools;

/**
 * The save-draft dialog of the edit page: save the edit as a draft, or discard it and leave.
 * Closing the dialog by back or outside touch is a discard that keeps the page. The answers go to
 * listener; tips, when set by the draft box config, replace the default question.
 */
public class DraftBoxHelper {
    public final DraftDialogListener listener;
    public final String tips;
    public Dialog saveDraftDialog;

    public DraftBoxHelper(DraftDialogListener listener, String tips) {
        this.listener = listener;
        this.tips = tips;
    }

    /** Shown only while the activity is alive; the dialog is built once and shown again later. */
    public void showSaveDraftDialog(Activity activity) {
        if (FeatureToggle2.isContextFinishing(activity)) {
            return;
        }
        if (saveDraftDialog == null) {
            final Dialog dialog = new Dialog(activity, R.style.MediaSDKCommonDialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.media_sdk_dialog_common_discard);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = AppTools.getScreenWidth();
                window.setAttributes(attributes);
            }
            dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
            TextView content = dialog.findViewById(R.id.tv_content);
            content.setText(TextUtils.isEmpty(tips) ? AppTools.getString(R.string.media_sdk_draft_save_tips) : tips);
            TextView discard = dialog.findViewById(R.id.tv_cancel);
            discard.setText(AppTools.getString(R.string.media_sdk_pick_button_discard));
            discard.setOnClickListener(v -> listener.onDiscardAndFinish(dialog));
            TextView save = dialog.findViewById(R.id.tv_discard);
            save.setText(AppTools.getString(R.string.media_sdk_draft_save));
            save.setOnClickListener(v -> listener.onSave(dialog));
            dialog.setOnCancelListener(d -> listener.onDiscard(dialog, false));
            saveDraftDialog = dialog;
        }
        if (!saveDraftDialog.isShowing()) {
            saveDraftDialog.show();
        }
    }

    public void dismissSaveDraftDialog(Activity activity) {
        if (saveDraftDialog != null && saveDraftDialog.isShowing() && !FeatureToggle2.isContextFinishing(activity)) {
            saveDraftDialog.dismiss();
        }
    }
}
