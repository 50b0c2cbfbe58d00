/*
 * React Native event sent when a thumbnail is tapped, carrying the image URI and its list
 * position.
 */
package com.dalveren.react.modules.galleryview

import android.net.Uri
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ImageSelectedEvent(viewId: Int, private val uri: Uri, private val position: Int) :
    Event<ImageSelectedEvent>(viewId) {

    override fun getEventName(): String {
        return "onImageSelected"
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val payload = Arguments.createMap()
        // The URI goes over as its string form because the payload map holds only basic values.
        payload.putString("uri", uri.toString())
        payload.putInt("position", position)
        rctEventEmitter.receiveEvent(
            viewTag,
            "onImageSelected",
            payload
        )
    }
}
