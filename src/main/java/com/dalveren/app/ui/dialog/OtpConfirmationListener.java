/*
 * Adapts OTP confirmation callbacks to a DialogListener: cancelling calls the host's onNegative,
 * and confirming calls its onPositive.
 */
package com.dalveren.app.ui.dialog;

import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationCallbacks;

public class OtpConfirmationListener implements OtpConfirmationCallbacks.Callback {

    public final DialogListener host;

    public OtpConfirmationListener(DialogListener host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
        host.onNegative();
    }

    @Override
    public void onConfirm() {
        host.onPositive();
    }

    @Override
    public void onResend() {

    }
}
