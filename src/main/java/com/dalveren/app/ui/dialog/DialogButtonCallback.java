package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Hands the dialog's positive and negative buttons to a {@link DialogListener}'s answers; a null
 * listener leaves both buttons without an answer.
 */
public class DialogButtonCallback extends MaterialDialog.ButtonCallback {
    public final DialogListener listener;

    public DialogButtonCallback(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        if (listener != null) {
            listener.onPositive();
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        if (listener != null) {
            listener.onNegative();
        }
    }
}
