/*
 * Fills a TcpConfig.Builder with connection callbacks, a packet reader, a retry policy and
 * interceptors when invoked as a function. The disconnect listener and the retry policy share the
 * retryState counters in components, which must be a FetchCallable.Components or each cast throws
 * ClassCastException. A disconnect bumps both counters, reports to APM and the tracker, and
 * flushes. shouldRetry reads those counters to choose a delay, a reconnect plus delay, or a stop.
 */
package com.dalveren.arch.network.factory

import com.beetalklib.network.app.support.PacketRegistry
import com.dalveren.app.apm.ApmNetworkListenerHub
import com.dalveren.app.apm.ApmTcpRequestInterceptor
import com.dalveren.app.apm.ApmTcpResponseInterceptor
import com.dalveren.shopeenetwork.common.tcp.RetryDecision
import com.dalveren.shopeenetwork.common.tcp.TcpConfig
import com.dalveren.shopeenetwork.common.tcp.TcpErrorType
import com.dalveren.shopeenetwork.common.tcp.TcpPacketReader
import com.dalveren.shopeenetwork.common.tcp.TcpSessionFactory

class ClientConfigurer(
        val components: FetchCallable,
        private val logger: NetworkLogger
) : (TcpConfig.Builder) -> Unit {
    override fun invoke(builder: TcpConfig.Builder) {
        builder.onNewTcpConnectionCallback = TcpSessionFactory(MagicLoadCallback(this))
        builder.onConnectedListener = LruDiskCache(this)
        // On each disconnect, attemptCount and retryCount both grow by one before the tracker
        // report and the flush.
        builder.onDisconnectedListener = { error: TcpErrorType ->

            (components as FetchCallable.Components).retryState.attemptCount++
            (components as FetchCallable.Components).retryState.retryCount++

            PacketRegistry.instance().send(0xec, ByteArray(0), 0)

            ApmNetworkListenerHub.onRequest(error)

            val tracker = (components as FetchCallable.Components).tracker
            tracker.trace?.let {
                // Error code derived from the error's ordinal
                it.errorCode = when (error.ordinal) {
                    // Listed ordinals map to the ordinal times 100; ordinal 2 and any ordinal
                    // above 6 fall through to 200.
                    0 -> 0
                    1 -> 100
                    3 -> 300
                    4 -> 400
                    5 -> 500
                    6 -> 600
                    else -> 200
                }
                tracker.report()
            }

            (components as FetchCallable.Components).flusher.flush()
        }
        builder.packetReader = TcpPacketReader { (components as FetchCallable.Components).packetDecoder(it).payload() }
        builder.shouldRetry = { tcpError ->

            val holder = components as FetchCallable.Components
            with(holder.retryState) {
                // Retries go on while attemptCount is at most maxConnections; with a limit of 50,
                // the 51st attempt returns RetryStop.
                if (enabled && settings.maxConnections >= attemptCount) {
                    // An unknown host, or retryCount above maxRetries (the third retry with a
                    // limit of 2), forces a reconnect and resets retryCount to 0, and a delay is
                    // still returned.
                    if (tcpError == TcpErrorType.UNKNOWN_HOST || retryCount > settings.maxRetries) {
                        holder.reconnector.reconnect()
                        with((components as FetchCallable.Components).retryState) {
                            if (enabled) {
                                retryCount = 0
                            }
                        }
                    }
                    RetryDecision.In((components as FetchCallable.Components).retryState.nextDelay())
                } else {
                    RetryDecision.RetryStop
                }
            }
        }
        builder.interceptors.add(PacketLogInterceptor((components as FetchCallable.Components).gson))

        ApmNetworkListenerHub.let { hub ->
            builder.interceptors.add(ApmTcpRequestInterceptor(hub))
            builder.pushInterceptors.add(ApmTcpResponseInterceptor(hub))
        }
    }
}
