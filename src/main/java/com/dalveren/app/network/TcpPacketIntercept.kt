package com.dalveren.app.network

import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor
import com.ixtefen.android.appkit.logging.AppLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * Times each request of the network client, from its sending to its reply or failure, and logs
 * the time under the request's name.
 */
object TcpPacketIntercept : TcpInterceptor {
    private val sentAt = ConcurrentHashMap<String, Long>()

    override fun onRequest(chain: TcpInterceptor.Chain?): TcpInterceptor.Chain? {
        chain?.request()?.packet?.requestId?.let { sentAt[it] = System.currentTimeMillis() }
        return chain
    }

    override fun onResponse(result: TcpInterceptor.Result?): TcpInterceptor.Result? {
        val request = result?.chain()?.request() ?: return result
        val start = request.packet.requestId?.let { sentAt.remove(it) } ?: return result
        AppLogger.debug("NETWORK: %s took %d ms (%s)", request.name, System.currentTimeMillis() - start, result.response()?.error)
        return result
    }
}
