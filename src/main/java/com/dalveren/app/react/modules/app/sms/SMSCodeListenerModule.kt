package com.dalveren.app.react.modules.app.sms

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalveren.app.util.EventBus

/**
 * Waits for the one-time code of a verification SMS: the page's promise is answered by the
 * receiver when the code arrives; a new wait replaces the last one.
 */
class SMSCodeListenerModule(context: ReactApplicationContext, val appModule: EventBus) :
    ReactContextBaseJavaModule(context) {

    var promise: Promise? = null
    private val receiver = SmsOtpReceiver(this)

    override fun getName(): String = "GASMSCodeListener"

    @ReactMethod
    fun listen(promise: Promise) {
        this.promise = promise
        receiver.unregister()
        receiver.register()
    }

    @ReactMethod
    fun stop() {
        receiver.unregister()
        promise = null
    }
}
