/*
 * Builds the message that says a verification code was sent, naming the channel when the channel
 * type is one of 1, 2, 3 or 6. Any other type gets a generic message with no channel. The two
 * functions differ only in the string resources they use. The second one uses the no-phone
 * variants.
 */
package com.dalveren.app.ui.auth2.otp

import android.content.Context
import com.dalveren.es.R

internal fun getSentMessage(delegate: OtpFlow, context: Context, emphasizeWhatsApp: Boolean): CharSequence {
    val channelString = when (delegate.channelType) {
        1 -> context.getString(R.string.sp_label_sms)
        2 -> context.getString(R.string.sp_label_voice_call)
        3 -> context.getString(R.string.sp_label_whatsapp)
        6 -> context.getString(R.string.sp_label_viber)
        else -> ""
    }
    // An empty label stands for an unmapped type; for example, channelType 4 gets the plain sent
    // message.
    return if (channelString.isEmpty()) {
        context.getString(R.string.sp_label_verification_code_sent)
    } else {
        val res = context.resources.getString(R.string.sp_label_verification_code_sent_by_channel)
        val textie = com.amulyakhare.textie.f(context, res)
        val channelSection = textie.d(channelString)
        // The flag is applied to whichever of the four labels is shown, not only to WhatsApp.
        if (emphasizeWhatsApp) {
            channelSection.b().f = true
        }
        channelSection.a()
        textie.f()
    }
}

/**
 * Same steps as getSentMessage, with the no-phone resources in both branches.
 */
internal fun getSentMessageNoPhone(delegate: OtpFlow, context: Context, emphasizeWhatsApp: Boolean): CharSequence {
    val channelString = when (delegate.channelType) {
        1 -> context.getString(R.string.sp_label_sms)
        2 -> context.getString(R.string.sp_label_voice_call)
        3 -> context.getString(R.string.sp_label_whatsapp)
        6 -> context.getString(R.string.sp_label_viber)
        else -> ""
    }
    return if (channelString.isEmpty()) {
        context.getString(R.string.sp_label_verification_code_sent_no_phone)
    } else {
        val res = context.resources.getString(R.string.sp_label_verification_code_sent_by_channel_no_phone)
        val textie = com.amulyakhare.textie.f(context, res)
        val channelSection = textie.d(channelString)
        if (emphasizeWhatsApp) {
            channelSection.b().f = true
        }
        channelSection.a()
        textie.f()
    }
}
