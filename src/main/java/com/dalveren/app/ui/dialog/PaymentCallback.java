package com.dalveren.app.ui.dialog;

/** Told of the payment-received dialog's answer; its one caller passes an empty one. */
public interface PaymentCallback {
}
