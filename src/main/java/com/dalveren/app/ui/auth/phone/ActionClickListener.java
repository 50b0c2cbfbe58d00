package com.dalveren.app.ui.auth.phone;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final VerifyPhoneView.CallResendStrategy owner;

    /**
     * Asks for a voice call to the outer view's phone number, passing its operation and tracking
     * source.
     */
    @Override
    public final void onClick(View it ) {
        VerifyPhoneView verifyView = owner.this$0;
        verifyView.callHelper.requestCall(verifyView.phoneNumber, verifyView.operation, verifyView.trackingHelper.source);
    }

    public ActionClickListener(VerifyPhoneView.CallResendStrategy owner) {
        this.owner = owner;
    }
}
