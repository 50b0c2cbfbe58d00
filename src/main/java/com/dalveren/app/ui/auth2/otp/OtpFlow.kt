package com.dalveren.app.ui.auth2.otp

/**
 * A flow that has a verification code (OTP) sent to the user and checks it; the OTP page serves
 * whichever flow is current. [channelType] is the channel the code went by: 1 SMS, 2 voice call,
 * 3 WhatsApp, 6 Viber.
 */
interface OtpFlow {
    val channelType: Int

    /** The phone number the code goes to. */
    val phoneNumber: String

    /** What the code is for: a VcodeOperationType value (1 login, 2 sign-up, 3 forgotten password). */
    val operation: Int

    /** Has a new code sent by [channelType]; the flow's [channelType] becomes that channel. */
    fun sendOtp(channelType: Int)

    /** Checks the code the user entered; the flow moves on to its next step when it is right. */
    fun verifyOtp(otp: String)
}
