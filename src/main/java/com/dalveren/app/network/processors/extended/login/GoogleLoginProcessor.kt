/*
 * Decodes a login response, copies its fields into ResponseCommon and branches on errcode, with
 * every outcome sent as a named post on the network bus or passed to the login processor. Code 59
 * posts GOOGLE_LOGIN_REGISTER with an empty message, and other non-zero codes post
 * GOOGLE_LOGIN_FAIL with the common response. Code 0 records optional bind-flow tracking, then
 * either posts GOOGLE_INTERCEPT_LOGIN or forwards to the login processor with type 4. That choice
 * depends on a config flag read at handling time and on whether the account is newly created.
 */
package com.dalveren.app.network.processors.extended.login

import android.text.TextUtils
import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.processors.extended.ResponseProcessor
import com.dalveren.app.ui.auth2.flow.BindAccountFlow
import com.dalveren.app.ui.auth2.tracking.AuthTracker
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.ResponseGoogleLogin
import com.squareup.wire.Message

class GoogleLoginProcessor : ResponseProcessor {
    override fun getCommandId(): Int = 2

    override fun getPriority(): Int = 2

    override fun parseResponse(bytes: ByteArray?): Pair<String?, ResponseGoogleLogin?> {
        // The length falls back to 0 when bytes is null, so the size lookup cannot throw. The
        // pair's request id comes from the decoded message.
        val data = NetworkCodec.wire.parseFrom(bytes, 0, bytes?.size ?: 0, ResponseGoogleLogin::class.java)
        return Pair(data.requestid, data)
    }

    override fun handleResponse(requestId: String, data: Message?) {
        val message = data as ResponseGoogleLogin?
        val bus = EventBus.Bus.NETWORK_BUS
        if (message != null) {
            // userid, shopid and country are taken from acc and stay null when acc is null. A null
            // message skips everything below, and nothing is posted.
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
              .email(message.email)
              .has_login_password(message.has_login_password)
              .masked_phone(message.masked_phone)
              .is_bind(message.is_bind)
              .m_token(message.m_token)
              .otp_delivery_channel(message.otp_delivery_channel)
              .otp_available_channels(message.otp_available_channels)
              .otp_tracking_id(message.otp_tracking_id)
              .is_new_create(message.is_new_create)
              .ivs_flow_no(message.ivs_flow_no)
              .ivs_token(message.ivs_token)
              .build()
            if (message.errcode == 59) {
                // Only the event name carries the outcome here. The message is empty, so listeners
                // receive no response data.
                EventBus.post("GOOGLE_LOGIN_REGISTER", EventBusMessage(), bus)
            } else if (message.errcode == 0) {
                if (BindAccountFlow.isTrackingEnabled) {
                    // A null is_bind counts as not bound and leads to the third-party success
                    // event.
                    if (common.is_bind != null && common.is_bind!!) {
                        AuthTracker.trackBindStatus(
                            BindAccountFlow.flowName,
                            BindAccountFlow.loginChannel,
                            true
                        )
                    } else {
                        AuthTracker.trackEvent(
                            "third_party_connection",
                            "action_connected_third_party_success",
                            jsonObject = JsonObject().apply {
                                addProperty("register_channel", BindAccountFlow.loginChannel ?: "")
                                addProperty("is_new_created_third_party", common.is_new_create == true)
                                addProperty("is_email_empty", TextUtils.isEmpty(common.email))
                            }
                        )
                    }
                }
                // Both conditions must hold, and a null is_new_create counts as false. With the
                // flag on and is_new_create true, the intercept event is posted and
                // handleLoginResponse is skipped, leaving the login to that listener. With the
                // flag off, or with an existing account, the login processor handles it at once.
                if (ShopeeApplication.get().component.googleLoginConfig().isInterceptEnabled &&
                    common.is_new_create != null && common.is_new_create!!
                ) {
                    EventBus.post("GOOGLE_INTERCEPT_LOGIN", EventBusMessage(common), bus)
                } else {
                    ShopeeApplication.get().component.newLoginProcessor()
                      .handleLoginResponse(common, 4)
                }
            } else {
                // Every errcode other than 0 and 59, negative ones included, lands here.
                EventBus.post("GOOGLE_LOGIN_FAIL", EventBusMessage(common), bus)
            }
        }
    }
}
