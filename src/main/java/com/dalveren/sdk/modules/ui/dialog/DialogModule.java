package com.dalveren.sdk.modules.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.WindowManager;

import com.dalveren.sdk.util.ResultCallback;

/**
 * Shows the SDK parts' confirmation dialogs. The callback gets 1 for the positive button, 0 for
 * the negative one and 2 when the dialog is closed otherwise (back, outside touch, close icon).
 */
public class DialogModule {

    public static final int NEGATIVE = 0;
    public static final int POSITIVE = 1;
    public static final int DISMISSED = 2;

    public AlertDialog show(Context context, DialogConfig config, final ResultCallback<Integer> callback) {
        final int[] result = {DISMISSED};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(config.cancelable);
        if (!TextUtils.isEmpty(config.title)) {
            builder.setTitle(config.title);
        }
        if (!TextUtils.isEmpty(config.message)) {
            builder.setMessage(config.message);
        }
        if (!TextUtils.isEmpty(config.positiveText)) {
            builder.setPositiveButton(config.positiveText, (dialog, which) -> result[0] = POSITIVE);
        }
        if (!TextUtils.isEmpty(config.negativeText) || config.negativeEnable) {
            CharSequence text = !TextUtils.isEmpty(config.negativeText)
                    ? config.negativeText : context.getText(android.R.string.cancel);
            builder.setNegativeButton(text, (dialog, which) -> result[0] = NEGATIVE);
        }
        if (config.closeIcon) {
            builder.setNeutralButton("\u00d7", (dialog, which) -> result[0] = DISMISSED);
        }
        // Every way out ends in onDismiss, so the callback hears exactly once.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onResult(result[0]);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(config.cancelable);
        dialog.show();
        if (config.needDim && dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }
}
