package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * The payment-received dialog's buttons: they hold the dialog's callback and view, and close the
 * dialog; the callback its one caller passes takes no answer.
 */
public class PaymentConfirmCallback extends MaterialDialog.ButtonCallback {
    public final PaymentCallback paymentCallback;
    public final PaymentReceivedView paymentView;

    public PaymentConfirmCallback(PaymentCallback paymentCallback, PaymentReceivedView paymentView) {
        this.paymentCallback = paymentCallback;
        this.paymentView = paymentView;
    }
}
