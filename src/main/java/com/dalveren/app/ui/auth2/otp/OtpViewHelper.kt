/*
 * Gives access to an OtpView's presenter, read on each access, and to its tracking session, read
 * once.
 */
package com.dalveren.app.ui.auth2.otp

class OtpViewHelper(
    val otpView: OtpView
) {
    val presenter get() = otpView.presenter
    val trackingSession = otpView.trackingSession
}
