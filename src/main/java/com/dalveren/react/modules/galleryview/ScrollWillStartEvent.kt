/*
 * React Native event sent when a drag begins, carrying the vertical scroll offset in pixels as
 * offsetY, so the JS side knows where scrolling started from.
 */
package com.dalveren.react.modules.galleryview

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ScrollWillStartEvent(viewId: Int, private val offsetY: Int) :
    Event<ScrollWillStartEvent>(viewId) {

    override fun getEventName(): String {
        return "onScrollWillStart"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(
            viewTag,
            "onScrollWillStart",
            Arguments.createMap().apply { putInt("offsetY", offsetY) })
    }
}
