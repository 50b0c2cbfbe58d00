/*
 * Implements NetworkModuleApi with no-op network hooks. TCP info builders, OkHttp event listener
 * factories and interceptors come from Noop types, and reported HTTP data is dropped. The only
 * state is the userNeedReportHttp flag, which the constructor or setUserNeedReportHttp sets and
 * which is read back unchanged.
 */
package com.dalveren.luban.api.network

import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.api.network.okhttp.eventlistener.NoopOkHttpEventListenerFactory
import com.dalveren.luban.api.network.okhttp.interceptor.NoopOkHttpInterceptor
import com.dalveren.luban.api.network.tcp.NoopTcpInfoBuilder
import com.dalveren.luban.api.network.tcp.NoopTcpListener
import com.dalveren.luban.api.network.tcp.TcpEventListener
import com.dalveren.luban.api.network.tcp.TcpInfoBuilder
import okhttp3.EventListener
import okhttp3.Interceptor

class NetworkModuleImpl(private var userNeedReportHttp: Boolean = false) : NetworkModuleApi {

    /**
     * Constructs a new builder on each call.
     */
    override fun newTcpInfo(): TcpInfoBuilder {
        return NoopTcpInfoBuilder()
    }

    override fun reportHttpData(info: NetInfo) {
    }

    override fun setUserNeedReportHttp(need: Boolean) {
        userNeedReportHttp = need
    }

    override fun isUserNeedReportHttp(): Boolean {
        return userNeedReportHttp
    }

    override fun okhttpEventListener(): EventListener.Factory {
        return NoopOkHttpEventListenerFactory()
    }

    override fun okhttpInterceptor(): Interceptor {
        return NoopOkHttpInterceptor()
    }

    /**
     * Unlike the other accessors here, this refers to NoopTcpListener without constructing it.
     */
    override fun tcpEventListener(): TcpEventListener {
        return NoopTcpListener

    }
}
