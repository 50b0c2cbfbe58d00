/*
 * Dialog button callback that forwards positive and negative presses alike to
 * AuthView.onDialogDismissed when closeOnDismiss is true and ignores them otherwise.
 */
package com.dalveren.app.ui.auth2;

public final class AuthDialogDismissCallback extends com.dalveren.materialdialogs.MaterialDialog.ButtonCallback {

    public final AuthView authView;
    /**
     * Set once in the constructor; false makes both buttons no-ops for this callback.
     */
    public final boolean closeOnDismiss;

    public AuthDialogDismissCallback(AuthView authView, boolean closeOnDismiss) {
        this.authView = authView;
        this.closeOnDismiss = closeOnDismiss;
    }

    @Override
    public void onNegative(com.dalveren.materialdialogs.MaterialDialog materialDialog) {
        if (closeOnDismiss) {
            authView.onDialogDismissed();
        }
    }

    @Override
    public void onPositive(com.dalveren.materialdialogs.MaterialDialog materialDialog) {
        if (closeOnDismiss) {
            authView.onDialogDismissed();
        }
    }
}
