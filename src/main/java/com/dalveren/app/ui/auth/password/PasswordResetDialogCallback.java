/*
 * Handles both dialog buttons the same way: each shows the form's loader, dismisses the dialog and
 * restarts the application, so the button chosen does not change the outcome.
 */
package com.dalveren.app.ui.auth.password;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.materialdialogs.MaterialDialog;

public class PasswordResetDialogCallback extends MaterialDialog.ButtonCallback {

    public final PasswordFormView passwordView;

    public PasswordResetDialogCallback(PasswordFormView passwordView) {
        this.passwordView = passwordView;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        passwordView.loader.show(null);
        dialog.dismiss();
        ShopeeApplication.restart();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        passwordView.loader.show(null);
        dialog.dismiss();
        ShopeeApplication.restart();
    }
}
