/*
 * A React Native onScrollWillStart event whose payload holds offsetY, the list's vertical scroll
 * offset when a drag began, delivered to the view with viewTag.
 */
package com.dalveren.react.modules.albumlist

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ScrollWillStartEvent(viewTag: Int, private val offsetY: Int) : Event<ScrollWillStartEvent>(viewTag) {
    override fun getEventName(): String = "onScrollWillStart"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, Arguments.createMap().apply {
            putInt("offsetY", offsetY)
        })
    }
}
