package com.dalveren.arch.network.tcp.packet

import com.beetalklib.network.tcp.TcpPacket as CommandPacket
import com.dalveren.shopeenetwork.common.tcp.Packet
import com.dalveren.shopeenetwork.common.tcp.TcpPacket

/**
 * A packet of the app's TCP protocol (a command id and its protobuf payload) as the network
 * client carries it, under the request id that matches a reply to its request.
 */
class ShopeeNetworkMagicClientPacket(
    @JvmField val tcpPacket: CommandPacket,
    private val requestId: String,
) : Packet {
    override fun toJson(): String = TcpPacket(requestId, tcpPacket.data).toJson()

    override fun getPayload(): ByteArray = tcpPacket.data

    override fun getRequestId(): String = requestId
}
