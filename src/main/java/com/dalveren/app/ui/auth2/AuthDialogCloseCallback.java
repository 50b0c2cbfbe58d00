package com.dalveren.app.ui.auth2;

/**
 * Both overridden callbacks call onDialogDismissed, but only when closeOnDismiss is true;
 * otherwise they do nothing.
 */
public final class AuthDialogCloseCallback extends com.dalveren.materialdialogs.g.b {

    public final AuthView authView;
    public final boolean closeOnDismiss;

    public AuthDialogCloseCallback(AuthView authView, boolean closeOnDismiss) {
        this.authView = authView;
        this.closeOnDismiss = closeOnDismiss;
    }

    @Override
    public void b(com.dalveren.materialdialogs.g materialDialog) {
        if (closeOnDismiss) {
            authView.onDialogDismissed();
        }
    }

    @Override
    public void d(com.dalveren.materialdialogs.g materialDialog) {
        if (closeOnDismiss) {
            authView.onDialogDismissed();
        }
    }
}
