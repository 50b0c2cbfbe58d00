/*
 * Decodes a login response, copies only its core login fields into ResponseCommon and, whenever a
 * message is present, hands it to the login processor regardless of errcode. The login type comes
 * from the pending request matched by the response's request id. The request manager must
 * therefore still hold that request when the response arrives for its flag to be used.
 */
package com.dalveren.app.network.processors.extended.login

import android.util.Pair
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.processors.extended.ResponseProcessor
import com.dalveren.app.network.request.ProtocolRequest
import com.dalveren.app.network.request.login.IvsLoginRequest
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ResponseIVSLogin
import com.squareup.wire.Message

class IvsLoginProcessor : ResponseProcessor {
    override fun getCommandId(): Int = 12

    override fun getPriority(): Int = 2

    override fun parseResponse(bytes: ByteArray?): Pair<String?, ResponseIVSLogin?> {
        val data = NetworkCodec.wire.parseFrom(bytes, 0, bytes?.size ?: 0, ResponseIVSLogin::class.java)
        return Pair(data.requestid, data)
    }

    override fun handleResponse(requestId: String, data: Message?) {
        val message = data as ResponseIVSLogin?
        if (message != null) {
            // Only these nine fields are copied; other ResponseCommon fields stay unset for the
            // login processor.
            val common: ResponseCommon = ResponseCommon.Builder()
              .requestid(message.requestid)
              .errcode(message.errcode)
              .err_message(message.err_message)
              .token(message.token)
              .userid(message.acc?.userid)
              .shopid(message.acc?.shopid)
              .country(message.acc?.country)
              .acc(message.acc)
              .timestamp(message.timestamp)
              .build()
            // removeRequest both looks up and drops the entry. A second response with the same id
            // therefore finds nothing and falls back to type 2.
            val packetReq: ProtocolRequest? = NetworkRequestManager.getInstance().removeRequest(message.requestid)
            // A pending IvsLoginRequest supplies its ivsFlag as the type. A missing request, or
            // one of another type, gives 2.
            val loginType = if (packetReq is IvsLoginRequest) packetReq.ivsFlag else 2
            ShopeeApplication.get().component.newLoginProcessor().handleLoginResponse(common, loginType)
        }
    }
}
