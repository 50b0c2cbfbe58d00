package com.dalveren.app.ui.auth2.otp

import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationCallbacks

/**
 * The answer to the pop-up that asks the user to confirm a code going through a third-party
 * channel: confirming selects the channel and has the code sent by it, as the page does when the
 * server skips the confirmation; cancelling leaves the page as it is. The channels the server
 * offers ([availableChannels]) and hides ([hiddenChannels]) come with the answer.
 */
open class ChannelConfirmationCallback(
    val viewHelper: OtpViewHelper,
    val channelType: Int,
    val availableChannels: List<Int>,
    val hiddenChannels: List<Int>?
) : OtpConfirmationCallbacks.Callback {

    override fun onConfirm() {
        viewHelper.presenter.selectChannel(channelType)
        viewHelper.otpView.proceed()
    }

    override fun onCancel() {
    }
}

/** The WhatsApp (channel 3) pop-up's answer. */
class WhatsAppConfirmationCallback(viewHelper: OtpViewHelper, availableChannels: List<Int>, hiddenChannels: List<Int>?) :
    ChannelConfirmationCallback(viewHelper, 3, availableChannels, hiddenChannels)

/** The Viber (channel 6) pop-up's answer. */
class ViberConfirmationCallback(viewHelper: OtpViewHelper, availableChannels: List<Int>, hiddenChannels: List<Int>?) :
    ChannelConfirmationCallback(viewHelper, 6, availableChannels, hiddenChannels)
