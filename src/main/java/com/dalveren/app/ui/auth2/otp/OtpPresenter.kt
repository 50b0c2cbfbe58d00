package com.dalveren.app.ui.auth2.otp

import com.dalveren.app.ui.auth2.tracking.OtpTracker
import com.dalveren.app.ui.base.BasePresenter

/**
 * The OTP page's logic: it has the current [flow] send new codes (no sooner than the cooldown of
 * [OtpState] allows) and check the code the user entered. Each of both starts the flow's operation
 * for tracking.
 */
class OtpPresenter(val flow: OtpFlow) : BasePresenter<OtpView>() {

    val otpView: OtpView
        get() = view

    val trackingSession: OtpTracker
        get() = otpView.trackingSession

    val phoneNumber: String
        get() = flow.phoneNumber

    /** The channel the next code goes by; the flow's own until the user picks another. */
    var selectedChannel: Int = flow.channelType

    override fun onInit() {
        super.onInit()
        // The flow sent the first code before it opened the page.
        if (OtpState.lastSentAt == 0L) {
            OtpState.markSent()
        }
        trackingSession.currentChannel = flow.channelType
        trackingSession.retryCount = OtpState.resendCount
    }

    fun selectChannel(channelType: Int) {
        selectedChannel = channelType
        trackingSession.currentChannel = channelType
    }

    fun canResend(): Boolean = OtpState.cooldownLeft() == 0

    /** Asks the flow for a new code by the selected channel; false while the cooldown runs. */
    fun resend(): Boolean {
        if (!canResend()) return false
        startOperation()
        OtpState.markSent()
        OtpState.resendCount++
        trackingSession.retryCount = OtpState.resendCount
        trackingSession.newOtpPending = true
        flow.sendOtp(selectedChannel)
        trackingSession.trackGetNewOtp()
        return true
    }

    fun verify(otp: String) {
        if (otp.isEmpty()) return
        startOperation()
        flow.verifyOtp(otp)
    }

    private fun startOperation() {
        trackingSession.operationStarted = true
        trackingSession.operationCode = flow.operation
    }
}
