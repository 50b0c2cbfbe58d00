package com.dalveren.react.sdk.bridge.modules.app.event

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.SubscribeEventsRequest
import com.dalveren.react.sdk.util.GsonUtil
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.eventbus.EventBusMessage

/**
 * Passes the app's network-bus events that JS subscribed to on to JS, as device events under the
 * same name carrying the event's value as JSON. Each name is subscribed once; unsubscribing drops
 * it.
 */
open class SubscriptionImpl(private val reactContext: ReactApplicationContext) {
    private val listeners = HashMap<String, EventBusListener>()

    open fun subscribe(request: SubscribeEventsRequest?, resolver: PromiseResolver<DataResponse<Any>>) {
        val events = request?.events
        if (events.isNullOrEmpty()) {
            resolver.resolve(DataResponse.error("events is required"))
            return
        }
        synchronized(listeners) {
            for (event in events) {
                if (listeners.containsKey(event)) continue
                val listener = EventBusListener { message -> emit(event, message) }
                listeners[event] = listener
                EventBus.register(event, listener, EventBus.BusType.NETWORK_BUS)
            }
        }
        resolver.resolve(DataResponse.success())
    }

    open fun unsubscribe(request: SubscribeEventsRequest?, resolver: PromiseResolver<DataResponse<Any>>) {
        val events = request?.events
        if (events.isNullOrEmpty()) {
            resolver.resolve(DataResponse.error("events is required"))
            return
        }
        synchronized(listeners) {
            for (event in events) {
                listeners.remove(event)?.let {
                    EventBus.unregister(event, it, EventBus.BusType.NETWORK_BUS)
                }
            }
        }
        resolver.resolve(DataResponse.success())
    }

    private fun emit(event: String, message: EventBusMessage?) {
        if (!reactContext.hasActiveReactInstance()) return
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(event, GsonUtil.GSON.toJson(message?.data))
    }
}
