package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Answers of a confirm dialog, with the dialog: the positive button reaches {@link #onConfirm},
 * the negative one {@link #onCancel}, unless a listener overrides the button methods themselves.
 */
public interface ConfirmDialogListener {
    default void onConfirm(MaterialDialog dialog) {
    }

    default void onCancel(MaterialDialog dialog) {
    }

    default void onPositive(MaterialDialog dialog) {
        onConfirm(dialog);
    }

    default void onNegative(MaterialDialog dialog) {
        onCancel(dialog);
    }
}
