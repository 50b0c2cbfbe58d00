/*
 * Converts a list of decoded QR codes into a React Native map whose "qrCode" entry holds them as
 * an array, in the list's order.
 */
package com.dalveren.multifunctionalcamera.react.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.dalveren.react.sdk.view.protocol.WritableResult

class ScanQRCodeResult(val qrCode: List<String>) : WritableResult {
    override fun getWritableMap(): WritableMap {
        val qrCodeArray = Arguments.fromArray(qrCode.toTypedArray())
        return Arguments.createMap().apply {
            putArray("qrCode", qrCodeArray)
        }
    }
}
