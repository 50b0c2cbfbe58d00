/*
 * Subscribes otpListener to "OTP_RECEIVED" on the network bus between register and unregister. The
 * UI hooks do nothing. Each event is delivered to the module's pending promise, if there is one.
 */
package com.dalveren.app.react.modules.app.sms

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.google.gson.JsonObject

class SmsOtpReceiver(val module: SMSCodeListenerModule) : EventBusHandle {
    override fun register() {
        EventBus.subscribe("OTP_RECEIVED", otpListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        // The event name, listener instance and bus type must match register for the unsubscribe
        // to take effect.
        EventBus.unsubscribe("OTP_RECEIVED", otpListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {}
    override fun unregisterUI() {}

    val otpListener: EventBusListener = object : EventBusListener {
        override fun onEvent(event: EventBusMessage) {
            // A payload that is not a String makes this cast throw.
            val otp: String = event.data as String
            // With no pending promise the code is dropped. Otherwise an otp of "123456" resolves
            // the string {"error":0,"code":"123456"}.
            module.promise?.let { promise ->
                val response = JsonObject()
                response.addProperty("error", 0)
                response.addProperty("code", otp)
                promise.resolve(response.toString())
            }
        }
    }
}
