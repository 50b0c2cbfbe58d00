/*
 * Decides whether a WhatsApp or Viber channel response is handled here and, if it is, either
 * selects that channel and moves on at once or first asks the user to confirm it in a dialog.
 * handleResponse stores the response's cooldown and hidden channels in fields, then sets the
 * tracking session's flow code and branches on the response's skip-confirmation flag. The lazily
 * built OtpViewHelper reaches the view, presenter and tracking session. The user's answer in the
 * dialog goes to a channel-specific callback, which receives the available and hidden channel
 * lists. A false return leaves the response to the caller.
 */
package com.dalveren.app.ui.auth2.otp

import com.dalveren.app.ext.EMPTY_INT_ARRAY
import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationDialog
import com.dalveren.es.R
import com.dalveren.protocol.action.ResponseCommon

class OtpChannelHandler(val otpPresenter: OtpPresenter) {
    /**
     * Stays null until a response is handled, and is overwritten on each handled response, with
     * null again if that response has no cooldown.
     */
    var cooldownSecond: Int? = null

    /**
     * Built on first use from the presenter's view at that moment, so its tracking session is the
     * one that view held then.
     */
    val viewHelper by lazy { OtpViewHelper(otpPresenter.otpView) }
    /**
     * Re-read from the view on every access, so enabling or disabling a channel takes effect on
     * the next response.
     */
    val otpConfig get() = otpPresenter.otpView.otp3rdConfig

    var hiddenChannels: IntArray = EMPTY_INT_ARRAY

    /**
     * Returns false for a null response, an unsupported channel or a disabled one, and leaves both
     * fields untouched in those cases; for example, channelType 3 with WhatsApp disabled returns
     * false. Otherwise it returns true.
     */
    fun handleResponse(channelType: Int, response: ResponseCommon?): Boolean {
        if (response == null) return false

        // Only the WhatsApp (3) and Viber (6) channels are handled here, and only when enabled
        when (channelType) {
            3 -> if (!otpConfig.isWhatsAppEnabled()) return false
            6 -> if (!otpConfig.isViberEnabled()) return false
            else -> return false
        }

        // Set only after the channel checks pass, so a rejected response keeps the values from the
        // last handled one.
        cooldownSecond = response.select_channel_cooldown_second
        // A missing list becomes an empty array, so hiddenChannels is never null.
        hiddenChannels = response.hidden_available_channels?.toIntArray() ?: EMPTY_INT_ARRAY
        when (channelType) {
            3 -> {
                // The flow code is set before either branch, so the direct path and the dialog
                // path both run under it.
                otpPresenter.trackingSession.flow = 9
                // When the response omits the flag, the ResponseCommon default decides.
                val skipChannelConfirmation =
                    response.skip_channel_confirmation ?: ResponseCommon.DEFAULT_SKIP_CHANNEL_CONFIRMATION
                if (skipChannelConfirmation) {
                    // The channel is selected before proceed() so the next step sees channel 3.
                    viewHelper.presenter.selectChannel(3)
                    viewHelper.otpView.proceed()
                } else {
                    // A missing available list becomes empty; the hidden list is passed on as it
                    // is and may be null.
                    val availableChannels = response.otp_available_channels ?: listOf()
                    val hiddenAvailableChannels = response.hidden_available_channels
                    val context = viewHelper.otpView.context
                    val phoneNumber = viewHelper.presenter.phoneNumber
                    val title = context.resources.getString(R.string.sp_label_otp_3rd_confirm_dialog_title)
                    val textie = com.amulyakhare.textie.f(context, title)
                    val channelSection = textie.c(R.string.sp_label_whatsapp).b()
                    channelSection.f = true
                    (channelSection.a as com.amulyakhare.textie.d.b).a()
                    // The dialog is built from the formatted title, the WhatsApp icon and the
                    // presenter's phone number.
                    val dialog = OtpConfirmationDialog(
                        context, textie.f(), R.drawable.ic_whatsapp, phoneNumber, true, null
                    )
                    // The tracker's confirmation pop-up shows the dialog and reports each answer.
                    viewHelper.trackingSession.getConfirmationView().show(
                        dialog, context.getString(R.string.sp_label_confirm), context.getString(R.string.sp_label_cancel), null,
                        WhatsAppConfirmationCallback(viewHelper, availableChannels, hiddenAvailableChannels)
                    )
                }
            }
            // Same steps as the WhatsApp branch, with flow code 8, the Viber label and icon, and
            // ViberConfirmationCallback.
            6 -> {
                otpPresenter.trackingSession.flow = 8
                val skipChannelConfirmation =
                    response.skip_channel_confirmation ?: ResponseCommon.DEFAULT_SKIP_CHANNEL_CONFIRMATION
                if (skipChannelConfirmation) {
                    viewHelper.presenter.selectChannel(6)
                    viewHelper.otpView.proceed()
                } else {
                    val availableChannels = response.otp_available_channels ?: listOf()
                    val hiddenAvailableChannels = response.hidden_available_channels
                    val context = viewHelper.otpView.context
                    val phoneNumber = viewHelper.presenter.phoneNumber
                    val title = context.resources.getString(R.string.sp_label_otp_3rd_confirm_dialog_title)
                    val textie = com.amulyakhare.textie.f(context, title)
                    val channelSection = textie.c(R.string.sp_label_viber).b()
                    channelSection.f = true
                    (channelSection.a as com.amulyakhare.textie.d.b).a()
                    val dialog = OtpConfirmationDialog(
                        context, textie.f(), R.drawable.ic_viber, phoneNumber, true, null
                    )
                    // The tracker's confirmation pop-up shows the dialog and reports each answer.
                    viewHelper.trackingSession.getConfirmationView().show(
                        dialog, context.getString(R.string.sp_label_confirm), context.getString(R.string.sp_label_cancel), null,
                        ViberConfirmationCallback(viewHelper, availableChannels, hiddenAvailableChannels)
                    )
                }
            }
        }
        // Also reached when only the dialog was shown, so true means the response was taken over,
        // not that a channel was chosen.
        return true
    }
}
