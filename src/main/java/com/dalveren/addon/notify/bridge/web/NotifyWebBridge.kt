/*
 * Handles webNotify bridge calls by passing the notify type and the full payload to the provider,
 * then, if the React application is ready and has a current context, also emitting a
 * didReceiveWebEvent device event to JavaScript.
 */
package com.dalveren.addon.notify.bridge.web

import android.content.Context
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.dalveren.addon.notify.bridge.NotifyModuleProvider
import com.dalveren.app.react.ReactApplication
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

class NotifyWebBridge(
    context: Context?,
    private val provider: NotifyModuleProvider
) : BaseBridgeModule<JsonObject, Void>(context, JsonObject::class.java, Void::class.java) {

    override fun onBridgeCalled(data: JsonObject?) {
        val nt = data?.get("notifyType")?.asString
        // A call with no payload, no notifyType or an empty notifyType is dropped without any
        // reply.
        if (data != null && nt != null && nt.isNotEmpty()) {
            provider.handleNotify(nt, data)

            // Forward the web event to the React Native side as well
            val reactApp = ReactApplication.getInstance()
            if (reactApp.isReady) {
                reactApp.reactNativeHost.reactInstanceManager?.currentReactContext?.let {
                    val event = JsonObject()
                    event.addProperty("type", nt)
                    // The payload is added as its JSON text, so JavaScript receives it as a nested
                    // string that it must parse again.
                    event.addProperty("data", data.toString())
                    it.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("didReceiveWebEvent", event.toString())
                }
            }
        }
    }

    override fun getModuleName() = "webNotify"
}
