package com.dalveren.app.application

import com.beetalklib.network.tcp.TcpPacket
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket
import com.dalveren.shopeenetwork.common.tcp.Packet
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

/**
 * Writes an outgoing packet of the network client: its request id, then the protocol's frame of
 * its command and payload (a packet that names no command goes as command 0).
 * PacketReaderProvider reads the same frame back.
 */
object TcpPacketPreparer : (Packet) -> ByteArray {
    override fun invoke(packet: Packet): ByteArray {
        val command = (packet as? ShopeeNetworkMagicClientPacket)?.tcpPacket?.command ?: 0
        val bytes = ByteArrayOutputStream()
        val out = DataOutputStream(bytes)
        out.writeUTF(packet.requestId ?: "")
        TcpPacket(command, packet.payload).writeTo(out)
        return bytes.toByteArray()
    }
}
