package com.dalveren.arch.network.factory

import com.dalveren.shopeenetwork.common.tcp.TcpEndpoint

/**
 * Points each new connection's endpoint at the current server address ("host:port").
 */
class MagicLoadCallback(private val configurer: ClientConfigurer) : (TcpEndpoint.Builder) -> Unit {
    override fun invoke(builder: TcpEndpoint.Builder) {
        val address = (configurer.components as FetchCallable.Components).serverAddress()
        val separator = address.lastIndexOf(':')
        builder.host = if (separator > 0) address.substring(0, separator) else address
        builder.port = if (separator > 0) address.substring(separator + 1).toIntOrNull() ?: 0 else 0
        builder.id = address
    }
}
