package com.dalveren.arch.network.factory

import com.google.gson.Gson
import com.dalveren.network.NetworkClient
import com.dalveren.shopeenetwork.common.tcp.Packet
import com.dalveren.shopeenetwork.common.tcp.TcpConfig
import com.dalveren.shopeenetwork.oktcp.OkTcpClient
import java.io.InputStream

/**
 * Builds the TCP side of the network from a Config: the client's settings (ClientConfigurer), a
 * socket client on them, and the app's setup callback run on the result.
 */
class ShopeeNetworkFactory(private val config: Config, private val logger: NetworkLogger = NetworkLogger()) {

    /**
     * The app's pieces: the Gson that logs packets, the retry limits, the server rotation, the host
     * resolution, the retry delays, the connection tracker, the flusher run after a drop, whether
     * retrying is on, the server ("host:port"), the stream decoder, the writer of outgoing packets
     * and the setup callback.
     */
    class Config(
        @JvmField val gson: Gson,
        @JvmField val settings: FetchCallable.Settings,
        @JvmField val reconnector: FetchCallable.Reconnector,
        @JvmField val routeFactory: RouteFactory,
        @JvmField val retryPolicy: FetchCallable.RetryPolicy?,
        @JvmField val tracker: FetchCallable.Tracker,
        @JvmField val flusher: FetchCallable.Flusher,
        @JvmField val retryEnabled: Boolean,
        @JvmField val serverAddress: String,
        @JvmField val packetDecoder: (InputStream) -> FetchCallable.DecodedPacket,
        @JvmField val packetWriter: (Packet) -> ByteArray,
        @JvmField val clientInitializer: (NetworkClient) -> Unit,
    )

    fun components(): FetchCallable.Components = FetchCallable.Components(
        config.gson,
        FetchCallable.RetryState(config.settings, config.retryEnabled, config.retryPolicy),
        config.tracker,
        config.flusher,
        config.reconnector,
        config.packetDecoder,
    ) { config.routeFactory.replaceWithIpIfPossible(config.serverAddress) }

    fun create(): NetworkClient {
        val builder = TcpConfig.Builder()
        ClientConfigurer(components(), logger).invoke(builder)
        val client = NetworkClient(OkTcpClient(builder.build(), config.settings.timeoutMs, config.packetWriter))
        config.clientInitializer(client)
        return client
    }
}
