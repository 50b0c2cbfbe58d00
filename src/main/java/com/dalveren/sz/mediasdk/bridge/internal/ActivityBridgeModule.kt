/*
 * Base class for the media web bridge modules. It fixes the response type to
 * SSZMediaBridgeResponse and keeps the activity for subclasses. Besides the single per-call
 * response, it adds a way to push named events.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeMessage

abstract class ActivityBridgeModule<Request>(
    activity: Activity,
    requestType: Class<Request>
) : BaseBridgeModule<Request, SSZMediaBridgeResponse>(
    activity,
    requestType,
    SSZMediaBridgeResponse::class.java
) {
    @JvmField
    val hostActivity: Activity = activity

    fun sendEvent(
        eventName: String,
        data: SSZMediaBridgeResponse
    ) {
        // When no emitter is set, the ?. call drops the event without any error.
        emitter?.emit(BridgeMessage.forEvent(eventName, data))
    }

    override fun sendResponse(data: SSZMediaBridgeResponse) {
        super.sendResponse(data)
    }
}
