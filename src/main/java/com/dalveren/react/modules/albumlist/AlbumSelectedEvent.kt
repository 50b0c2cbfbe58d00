/*
 * A React Native event that carries a chosen album's id and name to the JavaScript view identified
 * by viewTag, under the name onAlbumSelected.
 */
package com.dalveren.react.modules.albumlist

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.react.modules.model.AlbumInfo

class AlbumSelectedEvent(viewTag: Int, private val albumInfo: AlbumInfo) : Event<AlbumSelectedEvent>(viewTag) {
    /**
     * Must match EVENT_ALBUM_SELECTED registered by RNAlbumListViewManager.
     */
    override fun getEventName(): String = "onAlbumSelected"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, Arguments.createMap().apply {
            putString("albumId", albumInfo.id)
            putString("albumName", albumInfo.albumName)
        })
    }
}
