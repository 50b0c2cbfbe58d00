/*
 * Holds the settings for one TCP connection: how endpoints are created, what runs on connect and
 * disconnect, how retries are decided, and which packet reader and interceptors apply. Values are
 * set on the mutable Builder, and build() hands the builder to the private constructor, which
 * reads each setting once into read-only properties. The builder's defaults create an endpoint
 * with default settings, ignore connect and disconnect events, and answer every error with a stop.
 */
package com.dalveren.shopeenetwork.common.tcp

class TcpConfig private constructor(builder: Builder) {

    val onNewTcpConnectionCallback: TcpConnectionFactory

    val onConnectedListener: () -> Unit

    val onDisconnectedListener: (error: TcpErrorType) -> Unit

    val shouldRetry: (error: TcpErrorType) -> RetryDecision

    val packetReader: PacketReader?

    val interceptors: List<TcpInterceptor>

    val pushInterceptors: List<PushInterceptor>

    init {
        onNewTcpConnectionCallback = builder.onNewTcpConnectionCallback
        onConnectedListener = builder.onConnectedListener
        onDisconnectedListener = builder.onDisconnectedListener
        shouldRetry = builder.shouldRetry
        packetReader = builder.packetReader
        // These are the builder's own list objects, not copies, so adding to the builder's lists
        // after build() also changes this config.
        interceptors = builder.interceptors
        pushInterceptors = builder.pushInterceptors
    }

    override fun toString(): String {
        return "TcpConfig(" +
                "onNewTcpConnectionCallback=$onNewTcpConnectionCallback, " +
                "onConnectedListener=$onConnectedListener, " +
                "onDisconnectedListener=$onDisconnectedListener, " +
                "shouldRetry=$shouldRetry, " +
                "packetReader=$packetReader, " +
                "interceptors=$interceptors" +
                ")"
    }

    class Builder {

        /**
         * Used when no factory is set; each call builds an endpoint with every Builder default.
         */
        class DefaultTcpConnectionFactory : TcpConnectionFactory {

            override fun createEndpoint(): TcpEndpoint = TcpEndpoint.Builder().build()
        }

        object DefaultConnectedListener : () -> Unit {
            override fun invoke() {
            }
        }

        object DefaultDisconnectedListener : (TcpErrorType) -> Unit {
            override fun invoke(error: TcpErrorType) {
            }
        }

        /**
         * Returns RetryStop for every error, so without a custom shouldRetry no error ever leads
         * to a retry decision.
         */
        object DefaultShouldRetry : (TcpErrorType) -> RetryDecision {
            override fun invoke(error: TcpErrorType): RetryDecision = RetryDecision.RetryStop
        }

        /**
         * Stays null unless assigned; the builder supplies no default reader.
         */
        var packetReader: PacketReader? = null

        var onNewTcpConnectionCallback: TcpConnectionFactory = DefaultTcpConnectionFactory()

        var onConnectedListener: () -> Unit = DefaultConnectedListener

        var onDisconnectedListener: (error: TcpErrorType) -> Unit = DefaultDisconnectedListener

        var shouldRetry: (error: TcpErrorType) -> RetryDecision = DefaultShouldRetry

        val interceptors: MutableList<TcpInterceptor> = arrayListOf()

        val pushInterceptors: MutableList<PushInterceptor> = arrayListOf()

        fun build(): TcpConfig = TcpConfig(this)
    }
}
