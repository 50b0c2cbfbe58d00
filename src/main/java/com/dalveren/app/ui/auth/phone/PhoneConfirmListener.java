/*
 * Confirm handler for an OTP confirmation prompt on the phone entry view: confirming builds a new
 * SendVcodeRequest from the view's number and the presenter's phoneCode, while cancel and dismiss
 * do nothing.
 */
package com.dalveren.app.ui.auth.phone;

import com.dalveren.app.network.request.login.SendVcodeRequest;
import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationCallbacks.OtpConfirmationCallback;

public class PhoneConfirmListener implements OtpConfirmationCallback {
    public final BasePhoneInputView view;

    public PhoneConfirmListener(BasePhoneInputView inputView) {
        view = inputView;
    }

    @Override
    public void onConfirm() {
        BasePhoneInputView inputView = view;
        PhonePresenter phonePresenter = inputView.presenter;
        String phone = inputView.phoneNumber;
        // The view's countryCode is what becomes the third request argument here.
        int requestType = inputView.countryCode;

        phonePresenter.view.clearError();

        SendVcodeRequest loginRequest = new SendVcodeRequest(phonePresenter.phoneCode, phone, requestType);
        // Stored as the presenter's pending request before its action type is set; the third flag
        // is true here, while PhonePresenter.sendLoginRequest passes false.
        phonePresenter.pendingRequest = loginRequest;
        loginRequest.setActionType(-1, "", true, false);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
