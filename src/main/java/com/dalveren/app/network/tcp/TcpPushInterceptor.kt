package com.dalveren.app.network.tcp

import com.beetalklib.network.app.support.PacketRegistry
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket
import com.dalveren.shopeenetwork.common.tcp.PushInterceptor
import com.google.gson.Gson
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Hands each push of the network client to the app's processor of its command; a push that no
 * processor takes is logged.
 */
class TcpPushInterceptor(private val gson: Gson) : PushInterceptor {
    override fun onResponseFinished(result: PushInterceptor.Result?): PushInterceptor.Result? {
        val packet = result?.response()?.packet as? ShopeeNetworkMagicClientPacket ?: return result
        if (!PacketRegistry.instance().onPacket(packet.tcpPacket)) {
            AppLogger.debug("NETWORK: %s", "Push-> " + gson.toJson(mapOf("command" to packet.tcpPacket.command)))
        }
        return result
    }
}
