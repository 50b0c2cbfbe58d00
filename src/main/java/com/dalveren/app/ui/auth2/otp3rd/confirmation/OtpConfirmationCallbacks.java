package com.dalveren.app.ui.auth2.otp3rd.confirmation;

/**
 * The answers of an {@link OtpConfirmationDialog}: confirm, cancel, resend and dismiss.
 */
public final class OtpConfirmationCallbacks {
    private OtpConfirmationCallbacks() {
    }

    public interface Callback {
        void onConfirm();

        void onCancel();

        default void onResend() {
        }

        default void onDismiss() {
        }
    }

    public interface OtpConfirmationCallback extends Callback {
    }
}
