/*
 * Two-button dialog listener for the verification view: positive opens OTP channel selection for
 * the view's number with the tracking scenario, and negative asks the presenter for a code with
 * type 3.
 */
package com.dalveren.app.ui.auth.phone;

import com.dalveren.app.ui.dialog.DialogListener;

import java.util.List;

public class VerifyPhoneContactsDialogCallback implements DialogListener {
    public final List contactNames;
    public final VerifyPhoneView view;

    public VerifyPhoneContactsDialogCallback(VerifyPhoneView verifyPhoneView, List names) {
        this.view = verifyPhoneView;
        this.contactNames = names;
    }

    @Override
    public void onPositive() {
        List names = contactNames;
        // A null list makes the positive button do nothing, and every element must be an Integer
        // for toIntArray.
        if (names != null) {
            int[] mNames = kotlin.collections.CollectionsKt.toIntArray(names);
            VerifyPhoneView VerifyPhoneView = this.view;
            view.errorHandler.openOtpChannelSelect(VerifyPhoneView.phoneNumber, mNames, view.trackingHelper.scenario);
        }
    }

    @Override
    public void onNegative() {
        // The fifth argument is false here, while CallResendStrategy.onResend passes true.
        view.presenter.sendOtpWithType(view.phoneNumber,
                view.sourceTag,
                view.otpSecret,
                view.loginFlag,
                false,
                3);
    }
}
