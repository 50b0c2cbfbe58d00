/*
 * Decodes a login response and builds a ResponseCommon keyed by the request id passed to
 * handleResponse rather than the message's own, then routes by errcode. A null message becomes a
 * failure with errcode -1. On code 0, the pending request decides between posting
 * WHATSAPP_URL_LOGIN_VCODE and finishing login through the login processor with type 7. Codes 7
 * and 2 first remove a job from the request tracker, and every non-zero outcome posts the same
 * failure event through postLoginFailure.
 */
package com.dalveren.app.network.processors.extended.login

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.NetworkRequestManager
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.processors.extended.ResponseProcessor
import com.dalveren.app.network.request.login.Validatable
import com.dalveren.app.network.request.login.WhatsappLoginRequest
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ResponseWhatsappLogin
import com.squareup.wire.Message

class WhatsappLoginProcessor : ResponseProcessor {
    override fun getCommandId(): Int = 18

    override fun getPriority(): Int = 2

    override fun parseResponse(bytes: ByteArray?): Pair<String?, ResponseWhatsappLogin?> {
        // bytes must be non-null here; a null array throws at the size lookup.
        val data = NetworkCodec.wire.parseFrom(bytes, 0, bytes!!.size, ResponseWhatsappLogin::class.java)
        return Pair(data.requestid, data)
    }

    override fun handleResponse(requestId: String, data: Message?) {
        val login = data as ResponseWhatsappLogin?
        if (login == null) {
            // Only the request id and -1 are set, so listeners of the failure event see no
            // message, token or account.
            val common = ResponseCommon.Builder().requestid(requestId).errcode(-1).build()
            postLoginFailure(common)
        } else {
            // timestamp is narrowed with toInt() and defaults to 0 when absent. debug_msg is
            // carried over as well.
            val common: ResponseCommon = ResponseCommon.Builder()
              .requestid(requestId)
              .errcode(login.errcode)
              .err_message(
                login.err_message)
              .debug_msg(login.debug_msg)
              .token(login.token)
              .userid(login.acc?.userid)
              .shopid(login.acc?.shopid)
              .country(login.acc?.country)
              .acc(login.acc)
              .is_new_create(login.is_new_create)
              .ivs_flow_no(login.ivs_flow_no)
              .ivs_token(login.ivs_token)
              .timestamp(login.timestamp?.toInt() ?: 0).build()
            // The pending request for this id must be a WhatsappLoginRequest. If it is missing
            // or of another type, this cast throws.
            val packetReq = NetworkRequestManager.getInstance().removeRequest(requestId) as WhatsappLoginRequest
            // The job id comes from the removed request, so the tracker cleanup below targets the
            // entry keyed by that request's id.
            val jobId = packetReq.requestId.asString()
            when (common.errcode) {
                0 -> {
                    // A request that does not implement Validatable, or whose isValid is false or
                    // null, takes the login-processor path instead.
                    if ((packetReq as? Validatable)?.isValid == true) {
                        ShopeeApplication.get().component.eventBus()
                        EventBus.post("WHATSAPP_URL_LOGIN_VCODE", EventBusMessage(common), EventBus.Bus.NETWORK_BUS)
                    } else {
                        ShopeeApplication.get().component.newLoginProcessor()
                          .handleLoginResponse(common, 7)
                    }
                }
                // Codes 7 and 2 use the same job id but clear different tracker entries: removeJob
                // for 7 and removeFileJob for 2. Both then post the shared failure event.
                7 -> {
                    ShopeeApplication.get().component.requestTracker()
                      .removeJob(jobId)
                    postLoginFailure(common)
                }
                2 -> {
                    ShopeeApplication.get().component.requestTracker()
                      .removeFileJob(jobId)
                    postLoginFailure(common)
                }
                else -> postLoginFailure(common)
            }
        }
    }

    /**
     * Posts the common response under WHATSAPP_URL_LOGIN_FAIL on the network bus. It is used for
     * the null message and every non-zero errcode.
     */
    fun postLoginFailure(common: ResponseCommon) {
        ShopeeApplication.get().component.eventBus()
        EventBus.post("WHATSAPP_URL_LOGIN_FAIL", EventBusMessage(common), EventBus.Bus.NETWORK_BUS)
    }
}
