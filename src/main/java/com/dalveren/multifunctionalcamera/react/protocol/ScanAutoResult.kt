/*
 * Wraps the codes from an automatic scan into a React Native map, with fromMode telling which
 * scanner produced them, 1 for QR code and 2 for bar code.
 */
package com.dalveren.multifunctionalcamera.react.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.dalveren.react.sdk.view.protocol.WritableResult

class ScanAutoResult(
    val code: List<String>,
    val fromMode: Int
) : WritableResult {
    companion object {
        const val FROM_BAR_CODE = 2
        const val FROM_QR_CODE = 1
    }

    /**
     * The list keeps its order in the "code" array, and an empty list gives an empty array.
     */
    override fun getWritableMap(): WritableMap {
        val array = Arguments.fromArray(code.toTypedArray())
        return Arguments.createMap().apply {
            putInt("fromMode", fromMode)
            putArray("code", array)
        }
    }
}
