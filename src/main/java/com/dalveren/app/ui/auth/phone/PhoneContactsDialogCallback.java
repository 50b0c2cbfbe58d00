/*
 * Two-button dialog listener for the phone entry view: positive opens OTP channel selection for
 * the given number with the view's session token, and negative asks the presenter to send a code
 * with type 3.
 */
package com.dalveren.app.ui.auth.phone;

import com.dalveren.app.ui.dialog.DialogListener;

import java.util.List;

public class PhoneContactsDialogCallback implements DialogListener {
    public final List contactNames;
    public final BasePhoneInputView view;
    public final String phoneNumber;

    public PhoneContactsDialogCallback(BasePhoneInputView inputView, List names, String phone) {
        view = inputView;
        contactNames = names;
        phoneNumber = phone;
    }

    @Override
    public void onPositive() {
        List names = contactNames;
        // A null list makes the positive button do nothing, and every element must be an Integer
        // for toIntArray.
        if (names != null) {
            int[] mNames = kotlin.collections.CollectionsKt.toIntArray(names);
            view.errorHandler.openOtpChannelSelect(phoneNumber, mNames, view.sessionToken);
        }
    }

    @Override
    public void onNegative() {
        // This reads the view's phoneNumber, not the phoneNumber field passed to this callback.
        view.presenter.sendLoginRequestWithType(view.phoneNumber, view.countryCode, 3);
    }
}
