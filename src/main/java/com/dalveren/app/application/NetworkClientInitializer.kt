/*
 * Runs as a plain function on a NetworkClient. It registers two request interceptors and one push
 * interceptor on the client's core, all under NetworkCommon.businessContext, and passes the shared
 * Gson to the request and push interceptors.
 */
package com.dalveren.app.application

import com.dalveren.app.network.NetworkCommon
import com.dalveren.app.network.TcpPacketIntercept
import com.dalveren.app.network.tcp.TcpPushInterceptor
import com.dalveren.app.network.tcp.TcpRequestInterceptor
import com.dalveren.network.NetworkClient

object NetworkClientInitializer : Function1<NetworkClient, Unit> {
    override fun invoke(client: NetworkClient) {
        client.core.addInterceptor(NetworkCommon.businessContext, TcpRequestInterceptor(NetworkCommon.gson))
        client.core.addPushInterceptor(NetworkCommon.businessContext, TcpPushInterceptor(NetworkCommon.gson))
        // Added after TcpRequestInterceptor, so it sits later in the request interceptor list.
        client.core.addInterceptor(NetworkCommon.businessContext, TcpPacketIntercept)
    }
}
