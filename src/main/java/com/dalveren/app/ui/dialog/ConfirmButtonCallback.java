package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Hands the dialog's positive and negative buttons, with the dialog, to a
 * {@link ConfirmDialogListener}; the listener may be null.
 */
public class ConfirmButtonCallback extends MaterialDialog.ButtonCallback {
    public final ConfirmDialogListener listener;

    public ConfirmButtonCallback(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        if (listener != null) {
            listener.onPositive(dialog);
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        if (listener != null) {
            listener.onNegative(dialog);
        }
    }
}
