/*
 * Logs each TCP request and response at debug level and passes the chain or result on unchanged.
 * The message of a WirePacket is serialized with the given Gson. Any other packet, or a null
 * message, is shown as "(in binary)".
 */
package com.dalveren.arch.network.factory

import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.Gson
import com.dalveren.arch.network.tcp.packet.WirePacket
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor

class PacketLogInterceptor(
        private val gson: Gson
) : TcpInterceptor {
    override fun onRequest(request: TcpInterceptor.Chain?): TcpInterceptor.Chain? {
        val tcpRequest = request?.request()
        val requestPacket = tcpRequest?.packet as? WirePacket

        // With a null chain the text reads "Request-> null | Data-> (in binary)", because
        // StringBuilder appends a null value as the word null.
        AppLogger.debug("NETWORK:", StringBuilder()
                .append("Request-> ")
                .append(tcpRequest?.name)
                .append(" | ").append("Data-> ")
                .apply {
                    requestPacket?.message?.also {
                        append(gson.toJson(it))
                    } ?: run {
                        append("(in binary)")
                    }
                }
                .toString()
        )
        return request
    }

    override fun onResponse(response: TcpInterceptor.Result?): TcpInterceptor.Result? {
        val responsePacket = response?.response()?.packet as? WirePacket
        // The response line takes its name from the request of its chain, so it can be matched to
        // the request line.
        AppLogger.debug("NETWORK:", StringBuilder()
                .append("Response-> ")
                .append(response?.chain()?.request()?.name)
                .append(" | ").append("Data-> ")
                .apply {
                    responsePacket?.message?.also {
                        append(gson.toJson(it))
                    } ?: run {
                        append("(in binary)")
                    }
                }
                .toString()
        )
        return response
    }
}
