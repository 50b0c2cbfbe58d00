/*
 * Sends a box change from native code to JavaScript as an onChanged event, with the box under
 * currentBox and the integer changeType.
 */
package com.dalveren.react.sdk.view.boundbox.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.react.sdk.view.protocol.Box

class ChangedEvent(
    viewTag: Int,
    val box: Box,
    val changeType: Int
) : Event<ChangedEvent>(viewTag) {
    override fun getEventName(): String {
        return "onChanged"
    }

    /**
     * Returning false keeps every change as its own event, so the event dispatcher never merges
     * two pending changes for the same view.
     */
    override fun canCoalesce(): Boolean {
        return false
    }

    override fun dispatch(emitter: RCTEventEmitter?) {
        // With a null emitter nothing is sent.
        emitter?.receiveEvent(viewTag, eventName, Arguments.createMap().apply {
            putMap("currentBox", box.getWritableMap())
            putInt("changeType", changeType)
        })
    }
}
