/*
 * Carries a preview failure to JavaScript as the onError event, with a numeric code and an
 * optional message supplied by the view that dispatches it.
 */
package com.dalveren.filepreview.rn

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ErrorEvent(
    viewTag: Int,
    private val errorCode: Int,
    private val errorMessage: String? = null,
) : Event<ErrorEvent>(viewTag) {
    override fun getEventName(): String {
        return "onError"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(
            viewTag,
            "onError",
            Arguments.createMap().apply {
                putInt("errorCode", errorCode)
                // The message is null unless the caller passed one.
                putString("errorMessage", errorMessage)
            }
        )
    }
}
