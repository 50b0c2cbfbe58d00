/*
 * Turns TCP client callbacks from the network layer into calls on the APM HTTP module's TCP event
 * listener. Most callbacks read the request id and payload size from the chain or result, fill a
 * TcpInfo from ApmInitializer.getHttp().newTcpInfo(), and pass it to the listener under that id.
 * Outgoing requests from onConnectStart carry status 0 and the request name as host. Pushes from
 * onConnectEnd carry status 1 and a command name as host. onRequest maps failure types onto
 * TcpErrorCode, and reportEvent passes connect failures straight through.
 */
package com.dalveren.app.apm.network.tcp

import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.apm.ApmListener
import com.dalveren.app.util.CommandNameRegistry
import com.dalveren.arch.network.tcp.packet.ShopeeNetworkMagicClientPacket
import com.dalveren.luban.api.network.tcp.TcpErrorCode
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.shopeenetwork.common.tcp.PushInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpErrorType
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor

/**
 * Holds no state of its own; each callback looks up the listener through ApmInitializer.getHttp()
 * at call time rather than caching it.
 */
object ShopeeTcpEventTracker : ApmListener {
    override fun onConnected() {
        ApmInitializer.getHttp()
            .tcpEventListener()
            .onConnected()
    }

    override fun onConnectError(result: TcpInterceptor.Result?) {
        // Used only for the debug log; a null anywhere along the chain logs "requestId = null"
        // instead of throwing.
        val requestId =
            result
                ?.chain()
                ?.request()
                ?.packet
                ?.requestId
        Logger2.logDebugIfEnabled(
            "ShopeeNetworkTcpEventLi",
            "LubanNetworkTcpIntecepter interceptResponse : requestId = $requestId",
        )
        // Something is reported only when the result, its chain's request and its response are all
        // non-null; otherwise the call ends after the log.
        if (result != null) {
            val request = result.chain()?.request()
            if (request != null) {
                val packetRequestId = request.packet.requestId
                val response = result.response()
                if (response != null) {
                    val tcpInfo =
                        ApmInitializer.getHttp()
                            .newTcpInfo()
                    // Received bytes fall back to 0 when the response has no packet or payload,
                    // and a null error is treated as TcpErrorType.UNKNOWN.
                    tcpInfo
                        .setConnectTime(
                            System.currentTimeMillis(),
                        ).setReceivedBytes(response.packet?.payload?.size?.toLong() ?: 0L)
                        .setRetryCount(AppUtil.toTcpErrorCode(response.error ?: TcpErrorType.UNKNOWN))
                        .setUrl(AppUtil.describeTcpError(response.error ?: TcpErrorType.UNKNOWN))
                    ApmInitializer.getHttp()
                        .tcpEventListener()
                        .onSendStarted(packetRequestId, tcpInfo)
                }
            }
        }
    }

    override fun onConnectStart(chain: TcpInterceptor.Chain?) {
        val requestId = chain?.request()?.packet?.requestId
        Logger2.logDebugIfEnabled(
            "ShopeeNetworkTcpEventLi",
            "LubanNetworkTcpIntecepter interceptRequest : requestId = $requestId",
        )
        // A null chain or request skips reporting, though the log above still runs.
        val request = chain?.request()
        if (request != null) {
            val packetRequestId = request.packet.requestId
            val tcpInfo =
                ApmInitializer.getHttp()
                    .newTcpInfo()
            // Sent bytes are the request payload length, and status 0 with the request name as
            // host sets these entries apart from pushes, which onConnectEnd sends with status 1.
            tcpInfo
                .setRequestId(packetRequestId)
                .setSentBytes(request.packet.payload.size.toLong())
                .setDuration(
                    System.currentTimeMillis(),
                ).setProtocol("shopee-network")
                .setHost(request.name)
                .setStatusCode(0)
            ApmInitializer.getHttp()
                .tcpEventListener()
                .onSendFinished(packetRequestId, tcpInfo)
        }
    }

    override fun onRequest(error: TcpErrorType) {
        val tcpEventListener = ApmInitializer.getHttp().tcpEventListener()
        // One-to-one by name, so TcpErrorType.TIMEOUT becomes TcpErrorCode.TIMEOUT; any type not
        // listed maps to TcpErrorCode.UNKNOWN.
        val errorType =
            when (error) {
                TcpErrorType.NONE -> {
                    TcpErrorCode.NONE
                }

                TcpErrorType.TIMEOUT -> {
                    TcpErrorCode.TIMEOUT
                }

                TcpErrorType.UNKNOWN -> {
                    TcpErrorCode.UNKNOWN
                }

                TcpErrorType.UNKNOWN_HOST -> {
                    TcpErrorCode.UNKNOWN_HOST
                }

                TcpErrorType.SOCKET_ERROR -> {
                    TcpErrorCode.SOCKET_ERROR
                }

                TcpErrorType.CONNECTION_DROPPED -> {
                    TcpErrorCode.CONNECTION_DROPPED
                }

                TcpErrorType.SENDING_FAILED -> {
                    TcpErrorCode.SENDING_FAILED
                }

                else -> {
                    TcpErrorCode.UNKNOWN
                }
            }
        // Only the code is reported; no request id or TcpInfo goes with the failure.
        tcpEventListener.onFailed(errorType)
    }

    override fun onConnectEnd(chain: PushInterceptor.Result?) {
        val requestId = chain?.response()?.packet?.requestId
        Logger2.logDebugIfEnabled(
            "ShopeeNetworkTcpEventLi",
            "LubanNetworkTcpPushIntercept interceptResponse : requestId = $requestId",
        )
        val response = chain?.response()
        if (response != null) {
            // Pushes with no packet or request id are dropped, and a non-null id also means the
            // packet was non-null when read, which the cast below relies on.
            val push = response.packet?.requestId
            if (push != null) {
                val tcpInfo =
                    ApmInitializer.getHttp()
                        .newTcpInfo()
                tcpInfo
                    .setRequestId(push)
                    .setConnectTime(System.currentTimeMillis())
                    .setStatusCode(1)
                    .setReceivedBytes(
                        (response.packet?.payload?.size ?: 0).toLong(),
                    ).setProtocol("shopee-network")
                    .setRetryCount(
                        AppUtil.toTcpErrorCode(response.error ?: TcpErrorType.UNKNOWN),
                    ).setUrl(AppUtil.describeTcpError(response.error ?: TcpErrorType.UNKNOWN))
                // Throws ClassCastException if the push packet is of any other packet type.
                val tcpPacket = (response.packet as ShopeeNetworkMagicClientPacket).tcpPacket
                // Fall back to the secondary name table when the command is unknown to the first one
                var commandName = CommandNameRegistry.commandNames.getName(tcpPacket.command)
                // "Not supported!" is the first table's miss value. If the extra table has no
                // entry either, the host stays "Not supported!", so a command unknown to both
                // tables is reported under that text.
                if (commandName == "Not supported!") {
                    commandName = CommandNameRegistry.extraCommandNames.get(tcpPacket.command) ?: "Not supported!"
                }
                tcpInfo.setHost(commandName)
                ApmInitializer.getHttp()
                    .tcpEventListener()
                    .onSendStarted(push, tcpInfo)
            }
        }
    }

    /**
     * Passes id, host and port unchanged to the listener's connect-failure callback.
     */
    override fun reportEvent(
        id: String,
        host: String,
        port: Int,
    ) {
        ApmInitializer.getHttp()
            .tcpEventListener()
            .onConnectFailed(id, host, port)
    }
}
