/*
 * Packs the URIs of a captured photo and its thumbnail into a React Native map, under the "uri"
 * and "tnUri" keys.
 */
package com.dalveren.multifunctionalcamera.react.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.dalveren.react.sdk.view.protocol.WritableResult

class TakingPhotoResult(
    val uri: String,
    val tnUri: String
) : WritableResult {

    override fun getWritableMap(): WritableMap {
        return Arguments.createMap().apply {
            putString("uri", uri)
            putString("tnUri", tnUri)
        }
    }
}
