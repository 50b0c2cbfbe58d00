package com.dalveren.app.ui.product.scam;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The content of the scam warning dialog: the warning's cause and an OK button that closes the
 * dialog the view sits in. Built in code, so its host calls {@link #onFinishInflate()} before use
 * and hands it the dialog with {@link #setDialog(Dialog)}.
 */
public class ScamWarningView extends LinearLayout {
    public final String cause;
    public TextView causeView;
    public Button okButton;
    public Dialog dialog;

    public ScamWarningView(Context context, String cause) {
        super(context);
        this.cause = cause;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (causeView != null) {
            return;
        }
        causeView = new TextView(getContext());
        causeView.setText(TextUtils.isEmpty(cause) ? "" : cause);
        addView(causeView);
        okButton = new Button(getContext());
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        addView(okButton);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
