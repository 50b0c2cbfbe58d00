package com.dalveren.sz.mediasdk.draftbox.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.ixtefen.android.appkit.tools.AppTools;

/**
 * Asked when the draft's edit page is left with unsaved changes: discard them and leave, or cancel
 * and stay. The discard button's click goes to listener, with the dialog.
 */
public class DraftDialog {
    public final Dialog dialog;
    public DraftDialogListener listener;

    public interface DraftDialogListener {
        void onDialogButtonClick(Dialog dialog);
    }

    /** The media SDK's common discard dialog, screen wide, without its title. */
    public static Dialog createDiscardDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.MediaSDKCommonDialog);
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
        return dialog;
    }

    public DraftDialog(Context context) {
        dialog = createDiscardDialog(context);
        TextView content = dialog.findViewById(R.id.tv_content);
        content.setText(AppTools.getString(R.string.media_sdk_trim_back_toast));
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        cancel.setText(AppTools.getString(R.string.media_sdk_btn_cancel));
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView discard = dialog.findViewById(R.id.tv_discard);
        discard.setText(AppTools.getString(R.string.media_sdk_pick_button_discard));
        discard.setOnClickListener(new DialogClickListener(this, dialog));
    }

    /** Shown only while the activity is alive. */
    public void showDialog(Activity activity) {
        if (!FeatureToggle2.isContextFinishing(activity) && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
