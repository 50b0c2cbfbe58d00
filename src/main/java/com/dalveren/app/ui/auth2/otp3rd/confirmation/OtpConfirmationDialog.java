package com.dalveren.app.ui.auth2.otp3rd.confirmation;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Asks the user to confirm that the code goes through a third-party channel (WhatsApp, Viber):
 * the channel's icon, the message and the phone number it goes to, with confirm and cancel
 * buttons (and resend, when its label is given).
 */
public class OtpConfirmationDialog {
    public final Context context;
    public final CharSequence message;
    public final int iconRes;
    public final String phoneNumber;
    public final boolean cancelable;
    public final CharSequence subtitle;
    public MaterialDialog dialog;

    public OtpConfirmationDialog(Context context, CharSequence message, int iconRes, String phoneNumber,
                                 boolean cancelable, CharSequence subtitle) {
        this.context = context;
        this.message = message;
        this.iconRes = iconRes;
        this.phoneNumber = phoneNumber;
        this.cancelable = cancelable;
        this.subtitle = subtitle;
    }

    public MaterialDialog show(String confirmText, String cancelText, String resendText,
                               final OtpConfirmationCallbacks.Callback callback) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            content.addView(icon);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        content.addView(messageView);
        if (!TextUtils.isEmpty(phoneNumber)) {
            TextView phoneView = new TextView(context);
            phoneView.setText(phoneNumber);
            content.addView(phoneView);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            TextView subtitleView = new TextView(context);
            subtitleView.setText(subtitle);
            content.addView(subtitleView);
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.customView(content, false);
        builder.positiveText = confirmText;
        builder.negativeText = cancelText;
        if (!TextUtils.isEmpty(resendText)) {
            builder.neutralText = resendText;
        }
        builder.cancelable = cancelable;
        builder.callback = new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog d) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }

            @Override
            public void onNegative(MaterialDialog d) {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onNeutral(MaterialDialog d) {
                if (callback != null) {
                    callback.onResend();
                }
            }
        };
        dialog = builder.build();
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.onDismiss();
            }
        });
        dialog.show();
        return dialog;
    }
}
