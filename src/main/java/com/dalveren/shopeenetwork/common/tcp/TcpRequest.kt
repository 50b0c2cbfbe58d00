package com.dalveren.shopeenetwork.common.tcp

import com.dalveren.shopeenetwork.common.BaseRequest

class TcpRequest private constructor(builder: Builder) : BaseRequest() {

    /**
     * Retrieve tcp packet.
     */
    val packet: Packet = builder.packet

    /**
     * Retrieve tcp request name.
     */
    val name: String = builder.name

    /**
     * Timeout in milliseconds.
     */
    val timeoutMillis: Long = builder.timeoutMillis

    override fun toString(): String {
        return "TcpRequest(packet=$packet, packet=${packet.toJson()}, name='$name', timeoutMillis=$timeoutMillis)"
    }

    /**
     * Each Builder starts from a new empty TcpPacket and an empty name.
     */
    class Builder {

        /**
         * Set tcp packet.
         */
        var packet: Packet = TcpPacket("", byteArrayOf())

        /**
         * Defaults to empty when no name is set. The timeout below defaults to 30000 ms, which is
         * 30 seconds.
         */
        var name: String = ""

        /**
         * Set timeout in milliseconds.
         */
        var timeoutMillis: Long = 30000L

        /**
         * Builds immutable request.
         */
        fun build(): TcpRequest = TcpRequest(this)
    }
}
