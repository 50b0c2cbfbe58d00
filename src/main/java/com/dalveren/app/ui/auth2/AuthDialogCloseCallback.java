/*
 * Dialog button callback that sends both positive and negative presses to
 * AuthView.onDialogDismissed, but only when closeOnDismiss is true; when it is false, both buttons
 * leave the view alone.
 */
package com.dalveren.app.ui.auth2;

public final class AuthDialogCloseCallback extends com.dalveren.materialdialogs.MaterialDialog.ButtonCallback {

    public final AuthView authView;
    /**
     * Fixed at construction, so one instance always behaves the same for every press.
     */
    public final boolean closeOnDismiss;

    public AuthDialogCloseCallback(AuthView authView, boolean closeOnDismiss) {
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
