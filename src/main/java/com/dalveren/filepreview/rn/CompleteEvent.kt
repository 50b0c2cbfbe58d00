/*
 * Signals JavaScript through the onComplete event that a preview view finished loading its file.
 */
package com.dalveren.filepreview.rn

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class CompleteEvent(
    viewTag: Int
) : Event<ErrorEvent>(viewTag) {
    override fun getEventName(): String {
        return "onComplete"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        // The payload is an empty map, so a handler learns only which view tag completed.
        rctEventEmitter.receiveEvent(
            viewTag,
            "onComplete",
            Arguments.createMap()
        )
    }
}
