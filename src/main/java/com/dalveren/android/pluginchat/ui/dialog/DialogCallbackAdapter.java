/*
 * Forwards MaterialDialog button presses to a DialogCallback, so implementations never receive or
 * need the dialog.
 */
package com.dalveren.android.pluginchat.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

public class DialogCallbackAdapter extends MaterialDialog.ButtonCallback {
    public final DialogCallback callback;

    public DialogCallbackAdapter(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The dialog argument is dropped, so the callback cannot dismiss or query the dialog itself.
     */
    @Override
    public void onPositive(MaterialDialog dialog) {
        callback.onPositive();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        callback.onNegative();
    }
}
