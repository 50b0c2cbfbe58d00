package com.dalveren.app.ui.auth2.otp

/**
 * A flow that has a verification code (OTP) sent to the user and checks it; the OTP page serves
 * whichever flow is current. [channelType] is the channel the code went by: 1 SMS, 2 voice call,
 * 3 WhatsApp, 6 Viber.
 */
interface OtpFlow {
    val channelType: Int
}
