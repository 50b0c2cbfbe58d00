/*
 * Dialog callback for the verification view that finishes the hosting activity on dismiss; cancel
 * does nothing.
 */
package com.dalveren.app.ui.auth.phone;

import com.dalveren.materialdialogs.MaterialDialog;

public class VerifyPhoneDialogCallback extends com.dalveren.materialdialogs.MaterialDialog.SimpleCallback {
    public final VerifyPhoneView view;

    public VerifyPhoneDialogCallback(VerifyPhoneView verifyPhoneView) {
        this.view = verifyPhoneView;
    }

    @Override
    public void onCancel(MaterialDialog materialDialog) {

    }

    @Override
    public void onDismiss(MaterialDialog materialDialog) {
        view.activity.finish();
        // With countdown at zero, a later startCountdown(seconds) computes 30 minus seconds.
        view.countdown = 0;
    }
}
