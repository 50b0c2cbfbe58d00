package com.dalveren.app.ui.auth2.otp3rd.config

import com.dalveren.app.ui.auth2.whatsapp.model.ChannelInstallState

/**
 * The third-party apps a verification code can go through, by their code type (3 WhatsApp,
 * 6 Viber): the packages that serve each and whether the channel is offered. The code request
 * fills in each offered channel's [Channel.installStatus] before it tells the server about them.
 */
class ChannelConfig(val channelMap: Map<Int, Channel>) {

    class Channel(
        val vcodeType: Int,
        val packageNames: List<String>,
        var enabled: Boolean
    ) {
        var installStatus = ChannelInstallState.NOT_INSTALLED

        fun isAvailable(): Boolean = enabled
    }

    fun isWhatsAppEnabled(): Boolean = channelMap[3]?.isAvailable() == true

    fun isViberEnabled(): Boolean = channelMap[6]?.isAvailable() == true

    object Holder {
        @JvmStatic
        val instance = ChannelConfig(
            mapOf(
                3 to Channel(3, listOf("com.whatsapp", "com.whatsapp.w4b"), true),
                6 to Channel(6, listOf("com.viber.voip"), true)
            )
        )
    }
}
