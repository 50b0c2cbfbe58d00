/*
 * Confirmation callback for the verification view: confirming asks the presenter to send a new
 * code, and cancelling finishes the hosting activity.
 */
package com.dalveren.app.ui.auth.phone;

import android.content.Context;

import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationCallbacks.OtpConfirmationCallback;

public class VerifyPhoneResendListener implements OtpConfirmationCallback {
    public final VerifyPhoneView view;

    public VerifyPhoneResendListener(VerifyPhoneView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        VerifyPhoneView verifyPhoneView = view;
        VerifyPhonePresenter presenter = verifyPhoneView.presenter;
        String phone = verifyPhoneView.phoneNumber;
        Context context = verifyPhoneView.getContext();
        VerifyPhoneView VerifyPhoneView = VerifyPhoneResendListener.this.view;
        // Unlike SmsResendStrategy.onResend, the fourth argument is fixed at true instead of
        // otpSent, and the last one is false.
        presenter.sendOtp(phone, context, VerifyPhoneView.sourceTag, true, VerifyPhoneView.otpSecret, VerifyPhoneView.loginFlag, false);
    }

    @Override
    public void onCancel() {
        view.activity.finish();
    }

    @Override
    public void onDismiss() {

    }
}
