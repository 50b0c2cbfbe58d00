/*
 * Converts a list of decoded bar codes into a React Native map whose "barCode" entry holds them as
 * an array, in the list's order.
 */
package com.dalveren.multifunctionalcamera.react.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.dalveren.react.sdk.view.protocol.WritableResult

class ScanBarCodeResult(val barCode: List<String>) : WritableResult {
    override fun getWritableMap(): WritableMap {
        val array = Arguments.fromArray(barCode.toTypedArray())
        return Arguments.createMap().apply {
            putArray("barCode", array)
        }
    }
}
