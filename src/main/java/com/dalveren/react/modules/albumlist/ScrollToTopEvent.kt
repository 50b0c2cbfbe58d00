/*
 * A React Native onScrollToTop event with an empty payload, dispatched to the view with viewTag
 * when the album list comes to rest at its top.
 */
package com.dalveren.react.modules.albumlist

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ScrollToTopEvent(viewTag: Int) : Event<ScrollToTopEvent>(viewTag) {
    override fun getEventName(): String = "onScrollToTop"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, Arguments.createMap())
    }
}
