/*
 * Holds a box's id, position and size, and turns them into a bridge map for JavaScript.
 */
package com.dalveren.react.sdk.view.protocol

import com.facebook.react.bridge.Arguments

data class Box(
    val boxId: Int,
    val top: Int,
    val left: Int,
    val width: Int,
    val height: Int,
) : WritableResult {
    /**
     * Builds a new map on each call, with one key per property.
     */
    override fun getWritableMap() = Arguments.createMap().apply {
        putInt("boxId", boxId)
        putInt("top", top)
        putInt("left", left)
        putInt("width", width)
        putInt("height", height)
    }
}
