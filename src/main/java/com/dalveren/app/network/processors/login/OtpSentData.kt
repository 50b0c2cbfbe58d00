package com.dalveren.app.network.processors.login

/**
 * What SEND_OTP_SUCCESS carries after a v4 code was sent: the contact it went to (if known),
 * whether the target is a phone number, the channel the code went by, the channels the user may
 * pick next, the target and the seed the server handed back for the verify step.
 */
class OtpSentData(
    val contact: String?,
    val isPhone: Boolean,
    val otpDeliveryChannel: Int,
    val otpAvailableChannels: List<Int>,
    val target: String,
    val seed: String?
)
