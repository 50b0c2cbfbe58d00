package com.dalveren.app.ui.auth2.otp3rd.confirmation

import com.dalveren.app.ui.auth2.tracking.OtpTracker
import com.dalveren.materialdialogs.MaterialDialog

/**
 * Shows the pop-up that asks the user to confirm a code going through a third-party channel and
 * reports each answer (confirm, cancel, resend) through the OTP page's tracker before passing it
 * on.
 */
class ConfirmationPresenter(private val tracker: OtpTracker) {

    fun show(
        dialog: OtpConfirmationDialog,
        confirmText: String,
        cancelText: String,
        resendText: String?,
        callback: OtpConfirmationCallbacks.Callback
    ): MaterialDialog = dialog.show(confirmText, cancelText, resendText, object : OtpConfirmationCallbacks.Callback {
        override fun onConfirm() {
            tracker.track("confirm")
            callback.onConfirm()
        }

        override fun onCancel() {
            tracker.track("cancel")
            callback.onCancel()
        }

        override fun onResend() {
            tracker.track("resend")
            callback.onResend()
        }

        override fun onDismiss() {
            callback.onDismiss()
        }
    })
}
