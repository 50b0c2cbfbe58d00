/*
 * Answers the WhatsApp pop-up on the login screen, and both buttons dismiss the dialog and log
 * their choice.
 */
package com.dalveren.app.ui.auth2.login;

import com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore;
import com.dalveren.app.ui.dialog.ConfirmDialogListener;
import com.dalveren.materialdialogs.MaterialDialog;

public final class SwitchAccountDialogListener implements ConfirmDialogListener {
    public final LoginView loginFragment;

    @Override // com.dalveren.app.ui.dialog.ConfirmDialogListener
    public void onNegative(MaterialDialog dialog) {
        // The dialog may be null, so it is dismissed only when present, and tracking still runs.
        if (dialog != null) {
            dialog.dismiss();
        }
        this.loginFragment.getTrackingSession().getWhatsappPopupTracker().trackCancelWhatsappPopup();
    }

    @Override // com.dalveren.app.ui.dialog.ConfirmDialogListener
    public void onPositive(MaterialDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        LoginView loginView = this.loginFragment;
        loginView.getTrackingSession().getWhatsappPopupTracker().trackContinueWhatsappPopup();
        ((TokenStateStore) loginView.getWhatsappAuthStoreLazy().get()).getContinueWaLinkPref().set(true);
        loginView.startWhatsappLogin();
    }

    public SwitchAccountDialogListener(LoginView loginView) {
        this.loginFragment = loginView;
    }
}
