package com.dalveren.luban.module.okhttp.business.eventlistener

import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.module.okhttp.business.NetInfoStore
import com.dalveren.luban.module.okhttp.business.networkModule
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Response

/**
 * One listener per call: records the call's phase times and bytes in its network record and,
 * when the call ends or fails, reports it if the user is sampled for HTTP reports.
 */
class OkHttpEventListenerFactoryImpl : EventListener.Factory {
    override fun create(call: Call): EventListener = Listener()

    private class Listener : EventListener() {
        private fun now() = System.currentTimeMillis()

        override fun callStart(call: Call) {
            NetInfoStore.get(call).apply {
                startTime = now()
                fetchStartTime = startTime
            }
        }

        override fun dnsStart(call: Call, domainName: String) {
            NetInfoStore.get(call).domainLookupStartTime = now()
        }

        override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<java.net.InetAddress>) {
            NetInfoStore.get(call).apply {
                domainLookupEndTime = now()
                dnsCost = domainLookupEndTime - domainLookupStartTime
            }
        }

        override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
            NetInfoStore.get(call).apply {
                connectStartTime = now()
                remoteIP = inetSocketAddress.address?.hostAddress ?: ""
                port = inetSocketAddress.port
            }
        }

        override fun secureConnectStart(call: Call) {
            NetInfoStore.get(call).secureConnectionStartTime = now()
        }

        override fun secureConnectEnd(call: Call, handshake: Handshake?) {
            NetInfoStore.get(call).apply {
                secureConnectionEndTime = now()
                secureConnection = 1
                sslCost = secureConnectionEndTime - secureConnectionStartTime
            }
        }

        override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
            NetInfoStore.get(call).apply {
                connectEndTime = now()
                tcpConnectCost = connectEndTime - connectStartTime
                connectDuration = tcpConnectCost
            }
        }

        override fun connectionAcquired(call: Call, connection: Connection) {
            NetInfoStore.get(call).apply {
                reusedConnection = if (connectStartTime == 0L) 1 else 0
                if (remoteIP.isEmpty()) {
                    remoteIP = connection.route().socketAddress().address?.hostAddress ?: ""
                }
            }
        }

        override fun requestHeadersStart(call: Call) {
            NetInfoStore.get(call).apply {
                requestStartTime = now()
                queueingCost = requestStartTime - startTime
            }
        }

        override fun requestBodyStart(call: Call) {
            NetInfoStore.get(call).requestBodyStartTime = now()
        }

        override fun requestBodyEnd(call: Call, byteCount: Long) {
            NetInfoStore.get(call).sentBytes += byteCount
        }

        override fun requestHeadersEnd(call: Call, request: okhttp3.Request) {
            NetInfoStore.get(call).requestEndTime = now()
        }

        override fun responseHeadersStart(call: Call) {
            NetInfoStore.get(call).apply {
                responseStartTime = now()
                reqCost = responseStartTime - requestStartTime
                waitingTTFBCost = responseStartTime - (if (requestEndTime > 0) requestEndTime else requestStartTime)
            }
        }

        override fun responseHeadersEnd(call: Call, response: Response) {
            NetInfoStore.get(call).statusCode = response.code()
        }

        override fun responseBodyStart(call: Call) {
            NetInfoStore.get(call).responseBodyStartTime = now()
        }

        override fun responseBodyEnd(call: Call, byteCount: Long) {
            NetInfoStore.get(call).apply {
                receivedBytes += byteCount
                responseEndTime = now()
                responseCost = responseEndTime - responseStartTime
            }
        }

        override fun callEnd(call: Call) {
            finish(call) { receiveResult = 1 }
        }

        override fun callFailed(call: Call, ioe: IOException) {
            finish(call) {
                receiveResult = 0
                errorMsg = ioe.message ?: ioe.javaClass.name
                errorCause = ioe.javaClass.name
                errorCode = -1
            }
        }

        private fun finish(call: Call, result: NetInfo.() -> Unit) {
            val info = NetInfoStore.remove(call) ?: return
            info.result()
            info.totalCost = now() - info.startTime
            val module = networkModule() ?: return
            if (module.isUserNeedReportHttp) {
                module.reportHttpData(info)
            }
        }
    }
}
