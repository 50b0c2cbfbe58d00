package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Answers of a confirm dialog. The dialog's button events reach {@link #onPositive()} and
 * {@link #onNegative()} through {@link DialogCallbacks}; those in turn reach {@link #onConfirm()}
 * and {@link #onCancel()}, so a listener overrides whichever pair it needs.
 */
public interface DialogListener {

    default void onPositive() {
        onConfirm();
    }

    default void onNegative() {
        onCancel();
    }

    default void onConfirm() {
    }

    default void onCancel() {
    }

    default void onPositive(MaterialDialog dialog) {
        DialogCallbacks.onPositive(this, dialog);
    }

    default void onNegative(MaterialDialog dialog) {
        DialogCallbacks.onNegative(this, dialog);
    }

    default void onNeutral(MaterialDialog dialog) {
        DialogCallbacks.onNeutral(this, dialog);
    }

    default void onShow(MaterialDialog dialog) {
        DialogCallbacks.onShow(this, dialog);
    }

    default void onDismiss(MaterialDialog dialog) {
        DialogCallbacks.onDismiss(this, dialog);
    }
}
