package com.dalveren.arch.network.factory

import com.google.gson.Gson
import com.dalveren.shopeenetwork.common.tcp.Packet
import java.io.InputStream

/**
 * What the TCP client's configurer reads and drives, built by ShopeeNetworkFactory from its
 * Config: the retry state and limits, the connection tracker, the flusher run after a drop, the
 * server rotation, the packet decoder, the server address and the Gson that logs packets.
 */
interface FetchCallable {

    /** Retry limits: connections per session and retries before the server is rotated. */
    interface Settings {
        val maxConnections: Int
        val maxRetries: Int
        val timeoutMs: Int
    }

    /** The wait before the next connection attempt, by attempt number (1, 2, ...). */
    interface RetryPolicy {
        fun delayMillis(attempt: Int): Int
    }

    /** The trace of the connection being measured: it takes the error code of a drop. */
    interface Trace {
        var errorCode: Int
    }

    interface Tracker {
        val trace: Trace?

        fun report()
    }

    /** Runs after every drop (pending pings and queued work). */
    interface Flusher {
        fun flush()
    }

    /** Moves the client to the next server. */
    interface Reconnector {
        fun reconnect()
    }

    /** One decoded frame of the stream: payload() is the packet it carries. */
    interface DecodedPacket {
        fun payload(): Packet
    }

    /**
     * Counts the connection attempts since the last success (attemptCount) and the retries since
     * the last server rotation (retryCount); nextDelay follows the policy, or doubles from one
     * second up to thirty.
     */
    class RetryState(
        @JvmField val settings: Settings,
        @JvmField val enabled: Boolean,
        private val policy: RetryPolicy?,
    ) {
        @JvmField
        var attemptCount = 0

        @JvmField
        var retryCount = 0

        fun nextDelay(): Int =
            policy?.delayMillis(attemptCount) ?: (1000 shl (attemptCount - 1).coerceIn(0, 5)).coerceAtMost(30000)
    }

    class Components(
        @JvmField val gson: Gson,
        @JvmField val retryState: RetryState,
        @JvmField val tracker: Tracker,
        @JvmField val flusher: Flusher,
        @JvmField val reconnector: Reconnector,
        @JvmField val packetDecoder: (InputStream) -> DecodedPacket,
        @JvmField val serverAddress: () -> String,
    ) : FetchCallable
}
