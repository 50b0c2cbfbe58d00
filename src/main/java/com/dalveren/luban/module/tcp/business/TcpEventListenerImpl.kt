package com.dalveren.luban.module.tcp.business

import com.dalveren.luban.api.network.tcp.TcpErrorCode
import com.dalveren.luban.api.network.tcp.TcpEventListener
import com.dalveren.luban.api.network.tcp.TcpInfoBuilder
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.module.okhttp.data.NetPbInfo
import com.dalveren.luban.module.tcp.data.TcpInfo
import com.dalveren.luban.report.reporter_pb.PbReporter

/**
 * Follows the app's TCP requests: a request's start time is kept by request id until it
 * finishes, then the request is reported with its duration.
 */
object TcpEventListenerImpl : TcpEventListener {
    private const val TAG = "NETWORK_Tcp"
    private const val EXPIRE_MS = 60_000L

    @Volatile
    var enabled: Boolean = false

    @Volatile
    var sampleRate: Int = 0

    override fun onConnectFailed(host: String?, ip: String?, port: Int) {
        Logger2.logDebugIfEnabled(TAG, "connect failed $host $ip:$port")
    }

    override fun onConnected() {
        Logger2.logDebugIfEnabled(TAG, "connected")
    }

    override fun onSendStarted(ip: String?, builder: TcpInfoBuilder?) {
        val info = builder as? TcpInfo ?: return
        info.setIp(ip)
        info.duration = System.currentTimeMillis()
        TcpDataCache.INSTANCE.dataCache.put(info.requestId, info, EXPIRE_MS)
    }

    override fun onSendFinished(ip: String?, builder: TcpInfoBuilder?) {
        val info = builder as? TcpInfo ?: return
        val started = TcpDataCache.INSTANCE.dataCache.remove(info.requestId)
        if (started != null && info.duration <= 0) {
            info.duration = System.currentTimeMillis() - started.duration
        }
        if (info.ip.isEmpty()) {
            info.setIp(ip)
        }
        PbReporter.report(NetPbInfo(info.toNetInfo()), enabled, sampleRate)
    }

    override fun onFailed(code: TcpErrorCode?) {
        Logger2.logDebugIfEnabled(TAG, "failed $code")
    }
}
