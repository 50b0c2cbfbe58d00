/*
 * React Native event sent when the gallery settles at its top, delivered under onScrollToTop with
 * an empty payload.
 */
package com.dalveren.react.modules.galleryview

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ScrollToTopEvent(viewId: Int) :
    Event<ScrollToTopEvent>(viewId) {

    override fun getEventName(): String {
        return "onScrollToTop"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "onScrollToTop", Arguments.createMap())
    }
}
