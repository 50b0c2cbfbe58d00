package com.dalveren.app.react.view.sketchview

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/** "onSketchSaved": the saved picture's path and size, or no result when saving failed. */
class SketchResultEvent(viewId: Int, private val result: SketchResult?) : Event<SketchResultEvent>(viewId) {

    override fun getEventName(): String = "onSketchSaved"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val map = Arguments.createMap()
        if (result != null) {
            map.putString("path", result.path)
            map.putInt("width", result.width)
            map.putInt("height", result.height)
        }
        rctEventEmitter.receiveEvent(viewTag, eventName, map)
    }
}
