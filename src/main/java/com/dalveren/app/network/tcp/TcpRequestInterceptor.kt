package com.dalveren.app.network.tcp

import com.beetalklib.network.app.support.PacketRegistry
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor
import com.google.gson.Gson
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Hands the reply to each request of the network client to the app's processor of its command
 * (as the app's own TCP link does); a failed request is logged with its name and error.
 */
class TcpRequestInterceptor(private val gson: Gson) : TcpInterceptor {
    override fun onRequest(chain: TcpInterceptor.Chain?): TcpInterceptor.Chain? = chain

    override fun onResponse(result: TcpInterceptor.Result?): TcpInterceptor.Result? {
        val response = result?.response() ?: return result
        val packet = response.packet
        if (packet is ShopeeNetworkMagicClientPacket) {
            PacketRegistry.instance().onPacket(packet.tcpPacket)
        } else if (packet == null) {
            AppLogger.debug(
                "NETWORK: %s",
                "Failed-> " + gson.toJson(mapOf("name" to result.chain()?.request()?.name, "error" to response.error)),
            )
        }
        return result
    }
}
