package com.dalveren.react.sdk.bridge.modules.app.event

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.SubscribeEventsRequest
import com.dalveren.react.sdk.util.GsonUtil

@ReactModule(name = EventSubscriberModule.NAME)
class EventSubscriberModule(
    reactContext: ReactApplicationContext,
    private val implementation: SubscriptionImpl
) : ReactContextBaseJavaModule(reactContext) {
    /**
     * JS passes the request as a JSON string, which is parsed here into a SubscribeEventsRequest
     * before being handed to the implementation.
     */
    @ReactMethod
    fun subscribe(params: String, promise: Promise) {
        // Both parse and dispatch errors land in the same catch, which resolves the promise with an
        // error response for either.
        try {
            val request = GsonUtil.GSON.fromJson(params, SubscribeEventsRequest::class.java)
            implementation.subscribe(request, PromiseResolver(promise))
        } catch (e: Exception) {
            // Requests that fail to parse or dispatch get an error response
            promise.resolve(DataResponse.error<Any>(e.message ?: "").toJson())
        }
    }

    @ReactMethod
    fun unsubscribe(params: String, promise: Promise) {
        try {
            val request = GsonUtil.GSON.fromJson(params, SubscribeEventsRequest::class.java)
            implementation.unsubscribe(request, PromiseResolver(promise))
        } catch (e: Exception) {
            // Requests that fail to parse or dispatch get an error response
            promise.resolve(DataResponse.error<Any>(e.message ?: "").toJson())
        }
    }

    override fun getName(): String = NAME

    companion object {
        /**
         * JS looks the module up by this name, so renaming it breaks existing callers.
         */
        const val NAME = "GAEventSubscriber"
    }
}
