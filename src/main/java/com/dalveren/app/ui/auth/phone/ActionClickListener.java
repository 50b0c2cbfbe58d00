/*
 * Click handler that asks the verify view's presenter to place a call to the view's phone number,
 * passing the login flag and source tag, with the view reached through the owning resend strategy.
 */
package com.dalveren.app.ui.auth.phone;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final VerifyPhoneView.CallResendStrategy owner;

    @Override
    public final void onClick(View it ) {
        VerifyPhoneView verifyView = owner.getView();
        verifyView.presenter.requestCall(verifyView.phoneNumber, verifyView.loginFlag, verifyView.sourceTag);
    }

    public ActionClickListener(VerifyPhoneView.CallResendStrategy owner) {
        this.owner = owner;
    }
}
