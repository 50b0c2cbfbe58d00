/*
 * Reports an integer error code to JavaScript as an onError event whose payload holds only the key
 * errorCode.
 */
package com.dalveren.react.sdk.view.boundbox.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ErrorEvent(
    viewTag: Int,
    val errorCode: Int
) : Event<ErrorEvent>(viewTag) {
    override fun getEventName(): String {
        return "onError"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, Arguments.createMap().apply {
            putInt("errorCode", errorCode)
        })
    }
}
