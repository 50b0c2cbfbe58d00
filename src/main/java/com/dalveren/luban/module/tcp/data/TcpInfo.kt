package com.dalveren.luban.module.tcp.data

import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.api.network.tcp.TcpInfoBuilder

/** One TCP request as the app's TCP client describes it. */
class TcpInfo : TcpInfoBuilder {
    var host: String = ""
    var ip: String = ""
    var port: Int = 0
    var url: String = ""
    var protocol: String = ""
    var statusCode: Int = -1
    var connectTime: Long = -1
    var duration: Long = -1
    var requestId: String = ""
    var sentBytes: Long = 0
    var receivedBytes: Long = 0
    var retryCount: Int = -1
    var errorMessage: String = ""

    override fun setHost(host: String?): TcpInfoBuilder = apply { this.host = host ?: "" }
    override fun setIp(ip: String?): TcpInfoBuilder = apply { this.ip = ip ?: "" }
    override fun setPort(port: Int): TcpInfoBuilder = apply { this.port = port }
    override fun setUrl(url: String?): TcpInfoBuilder = apply { this.url = url ?: "" }
    override fun setProtocol(protocol: String?): TcpInfoBuilder = apply { this.protocol = protocol ?: "" }
    override fun setStatusCode(statusCode: Int): TcpInfoBuilder = apply { this.statusCode = statusCode }
    override fun setConnectTime(connectTime: Long): TcpInfoBuilder = apply { this.connectTime = connectTime }
    override fun setDuration(duration: Long): TcpInfoBuilder = apply { this.duration = duration }
    override fun setRequestId(requestId: String?): TcpInfoBuilder = apply { this.requestId = requestId ?: "" }
    override fun setSentBytes(sentBytes: Long): TcpInfoBuilder = apply { this.sentBytes = sentBytes }
    override fun setReceivedBytes(receivedBytes: Long): TcpInfoBuilder = apply { this.receivedBytes = receivedBytes }
    override fun setRetryCount(retryCount: Int): TcpInfoBuilder = apply { this.retryCount = retryCount }
    override fun setErrorMessage(errorMessage: String?): TcpInfoBuilder = apply { this.errorMessage = errorMessage ?: "" }

    /** The record in the network metric's form. */
    fun toNetInfo(): NetInfo = NetInfo(TCP_EVENT).also {
        it.requestUrl = url
        it.remoteIP = ip
        it.port = port
        it.networkFramework = "TCP"
        it.networkProtocolName = protocol
        it.statusCode = statusCode
        it.tcpConnectCost = connectTime
        it.totalCost = duration
        it.sentBytes = sentBytes
        it.receivedBytes = receivedBytes
        it.retryAndFollowUpCount = retryCount
        it.errorMsg = errorMessage
    }

    companion object {
        private const val TCP_EVENT = 1018
    }
}
