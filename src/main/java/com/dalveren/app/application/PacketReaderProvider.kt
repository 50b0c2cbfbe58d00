package com.dalveren.app.application

import com.beetalklib.network.tcp.TcpPacket
import com.dalveren.arch.network.factory.FetchCallable
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket
import java.io.DataInputStream
import java.io.InputStream

/**
 * Reads the next packet of the network client's stream, as TcpPacketPreparer writes it; throws
 * an IOException once the stream ends.
 */
object PacketReaderProvider : (InputStream) -> FetchCallable.DecodedPacket {
    override fun invoke(stream: InputStream): FetchCallable.DecodedPacket {
        val input = DataInputStream(stream)
        val requestId = input.readUTF()
        val packet = ShopeeNetworkMagicClientPacket(TcpPacket.readFrom(input), requestId)
        return object : FetchCallable.DecodedPacket {
            override fun payload() = packet
        }
    }
}
