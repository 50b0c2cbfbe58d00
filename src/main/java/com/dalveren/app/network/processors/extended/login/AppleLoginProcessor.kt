/*
 * Turns a decoded login response into the shared ResponseCommon shape and routes it by errcode.
 * Code 59 posts the registration-required event. Code 0 first records bind-flow tracking when
 * BindAccountFlow has it enabled, then hands the result to the login processor. Any other code
 * posts the login-failure event carrying the common response. parseResponse runs first and yields
 * the request id paired with the decoded message, and handleResponse then receives that message;
 * the class itself keeps no state between calls.
 */
package com.dalveren.app.network.processors.extended.login

import android.text.TextUtils
import android.util.Pair
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.network.processors.extended.ResponseProcessor
import com.dalveren.app.ui.auth2.flow.BindAccountFlow
import com.dalveren.app.ui.auth2.tracking.AuthTracker
import com.dalveren.protocol.action.ResponseAppleLogin
import com.dalveren.protocol.action.ResponseCommon
import com.squareup.wire.Message

class AppleLoginProcessor : ResponseProcessor {
    override fun getCommandId(): Int = 1

    override fun getPriority(): Int = 2

    override fun parseResponse(bytes: ByteArray?): Pair<String?, ResponseAppleLogin?> {
        // The length falls back to 0 when bytes is null, so the size lookup itself cannot throw.
        // The request id returned in the pair is read from the decoded message.
        val data = NetworkCodec.wire.parseFrom(bytes, 0, bytes?.size ?: 0, ResponseAppleLogin::class.java)
        return Pair(data.requestid, data)
    }

    override fun handleResponse(requestId: String, data: Message?) {
        val message = data as ResponseAppleLogin?
        if (message != null) {
            // Downstream login handling and failure listeners deal with one response type only.
            // userid, shopid and country are lifted out of acc and are null when acc is null.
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
              .m_token(message.m_token)
              .has_login_password(message.has_login_password)
              .masked_phone(message.masked_phone)
              .is_bind(message.is_bind)
              .otp_delivery_channel(message.otp_delivery_channel)
              .otp_available_channels(message.otp_available_channels)
              .otp_tracking_id(message.otp_tracking_id)
              .is_new_create(message.is_new_create)
              .ivs_flow_no(message.ivs_flow_no)
              .ivs_token(message.ivs_token)
              .build()
            // A null message skips every branch, so no event is posted at all.
            if (message.errcode == 59) {
                ShopeeApplication.get().component.eventBus().events().registerRequiredEvent.post()
            } else if (message.errcode == 0) {
                if (BindAccountFlow.isTrackingEnabled) {
                    // is_bind is nullable; null counts as false and falls through to the
                    // third-party success event instead of the bind status.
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
                                // A missing login channel is sent as an empty string, so the
                                // property is always present in the tracked event.
                                addProperty("register_channel", BindAccountFlow.loginChannel ?: "")
                                // Comparing with true maps a null is_new_create to false, so the
                                // flag is always a boolean.
                                addProperty("is_new_created_third_party", common.is_new_create == true)
                                addProperty("is_email_empty", TextUtils.isEmpty(common.email))
                            }
                        )
                    }
                }
                // Runs after the tracking block whether tracking is on or off; 5 is the login type
                // passed along with the common response.
                ShopeeApplication.get().component.newLoginProcessor()
                  .handleLoginResponse(common, 5)
            } else {
                // The failure event is held by the event bus, so its data is set right before post
                // to carry this response's error code and message.
                val event = ShopeeApplication.get().component.eventBus().events().loginFailEvent
                event.data = common
                event.post()
            }
        }
    }
}
