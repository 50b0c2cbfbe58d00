package com.dalveren.sdk.modules.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.dalveren.sdk.util.ResultCallback;

/**
 * Shows a confirm dialog and answers once: 1 for confirm, 0 for cancel, 2 when it is dismissed
 * otherwise.
 */
public class DialogShower {
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_CONFIRM = 1;
    public static final int RESULT_DISMISS = 2;

    public void show(Activity activity, DialogConfig config, final ResultCallback<Integer> callback) {
        final int[] result = {RESULT_DISMISS};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(config.cancelable);
        if (!TextUtils.isEmpty(config.title)) {
            builder.setTitle(config.title);
        }
        if (!TextUtils.isEmpty(config.content)) {
            builder.setMessage(config.content);
        }
        if (!TextUtils.isEmpty(config.confirmText)) {
            builder.setPositiveButton(config.confirmText, (dialog, which) -> result[0] = RESULT_CONFIRM);
        }
        if (!TextUtils.isEmpty(config.cancelText)) {
            builder.setNegativeButton(config.cancelText, (dialog, which) -> result[0] = RESULT_CANCEL);
        }
        builder.setOnDismissListener(dialog -> {
            if (callback != null) {
                callback.onResult(result[0]);
            }
        });
        builder.show();
    }
}
