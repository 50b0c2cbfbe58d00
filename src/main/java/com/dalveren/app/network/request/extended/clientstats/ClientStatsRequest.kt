package com.dalveren.app.network.request.extended.clientstats

import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.action.RequestClientStats
import com.squareup.wire.Message

/**
 * Sends the client's stats under the client id (extended type 3, which ClientStatsProcessor
 * answers); the stats travel as JSON.
 */
class ClientStatsRequest(private val clientId: String, private val clientStats: ClientStats) : ExtendedRequest() {

    override fun getTypeCode(): Int {
        return 3
    }

    override fun getCommandType(): Int {
        return 2
    }

    override fun buildMessage(): Message {
        return RequestClientStats.Builder()
            .requestid(requestId.asString())
            .clientid(clientId)
            .stats(WebRegister.gson.toJson(clientStats))
            .build()
    }
}
