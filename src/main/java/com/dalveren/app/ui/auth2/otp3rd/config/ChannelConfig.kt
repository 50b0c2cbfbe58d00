package com.dalveren.app.ui.auth2.otp3rd.config

import com.dalveren.app.ui.auth2.whatsapp.model.ChannelInstallState

/**
 * The verification-code channels that go through an app on the device, by their code type: the
 * code request tells the server which of them are offered and whether their apps are installed.
 * SMS (type 1) needs no app and is always offered.
 */
class ChannelConfig(val channelMap: Map<Int, Channel>) {

    /** A channel's code type, the packages of its app and whether it is offered. */
    class Channel(val vcodeType: Int, val packageNames: List<String>, private val available: Boolean) {
        /** Whether the channel's app is on the device, as last checked; null before a check. */
        var installStatus: ChannelInstallState? = null

        fun isAvailable(): Boolean = available
    }

    /** Whether a channel whose app is [packageName] is offered. */
    private fun isOffered(packageName: String) = channelMap.values.any { packageName in it.packageNames && it.isAvailable() }

    fun isWhatsAppEnabled(): Boolean = isOffered("com.whatsapp")

    fun isViberEnabled(): Boolean = isOffered("com.viber.voip")

    object Holder {
        /** WhatsApp (code type 2, as the code request's action types number it), with its business app. */
        @JvmStatic
        val instance = ChannelConfig(mapOf(2 to Channel(2, listOf("com.whatsapp", "com.whatsapp.w4b"), true)))
    }
}
