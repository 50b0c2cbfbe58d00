package com.dalveren.app.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The blocking loading indicator of one activity: show puts up a progress dialog (with an
 * optional message) and hide takes it down. Nothing is shown once the activity is finishing.
 */
public class CommonUiHelper {

    public final Activity activity;
    public Dialog dialog;
    public TextView messageView;

    public CommonUiHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        show(null);
    }

    public void show(String message) {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            content.addView(new ProgressBar(activity));
            messageView = new TextView(activity);
            content.addView(messageView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog = new Dialog(activity);
            dialog.setCancelable(false);
            dialog.setContentView(content);
        }
        messageView.setText(message);
        messageView.setVisibility(message == null ? TextView.GONE : TextView.VISIBLE);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
