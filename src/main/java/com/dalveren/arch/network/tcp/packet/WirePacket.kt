package com.dalveren.arch.network.tcp.packet

import com.squareup.wire.Message
import com.dalveren.shopeenetwork.common.tcp.Packet
import com.dalveren.shopeenetwork.common.tcp.TcpPacket

/**
 * A TCP packet built from a Wire message: its payload is the encoded message, and the message is
 * kept for logging.
 */
class WirePacket(
    @JvmField val message: Message?,
    private val requestId: String,
    private val payload: ByteArray = message?.toByteArray() ?: ByteArray(0),
) : Packet {
    override fun toJson(): String = TcpPacket(requestId, payload).toJson()

    override fun getPayload(): ByteArray = payload

    override fun getRequestId(): String = requestId
}
