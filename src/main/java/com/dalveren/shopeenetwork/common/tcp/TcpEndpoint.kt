/*
 * Describes one TCP endpoint by port, host, id and socket, set through a Builder.
 */
package com.dalveren.shopeenetwork.common.tcp

import java.net.Socket

class TcpEndpoint private constructor(builder: Builder) {

    val port: Int

    val host: String

    val id: String

    val socket: Socket

    init {
        port = builder.port
        host = builder.host
        id = builder.id
        socket = builder.socket
    }

    class Builder {
        var port: Int = 0

        var host: String = ""

        var id: String = ""

        /**
         * Each Builder creates its own new, unconnected java.net.Socket unless one is assigned.
         */
        var socket: Socket = Socket()

        fun build(): TcpEndpoint = TcpEndpoint(this)
    }
}
