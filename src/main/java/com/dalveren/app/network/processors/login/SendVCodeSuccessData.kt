package com.dalveren.app.network.processors.login

/**
 * What SEND_V_CODE_SUCCESS carries: the request it answers, whether the code is for a sign-up,
 * the channel the code went by, the channels the user may pick next (and those hidden from the
 * picker, with the cooldown before a pick), the magic-link token, the extra value and the server's
 * tracking id of the code.
 */
class SendVCodeSuccessData(
    val requestId: String?,
    val isSignUpFlow: Boolean,
    val otpDeliveryChannel: Int,
    val availableChannels: List<Int>,
    val magicLoadToken: String?,
    val extra: String,
    val otpTrackingId: String?,
    val selectChannelCooldownSecond: Int?,
    val hiddenAvailableChannels: List<Int>?
)
