/*
 * Holds the React context the QR tasks use, plus an enabled flag starting false.
 */
package com.dalveren.app.react.modules.app.qrcode

import com.facebook.react.bridge.ReactApplicationContext
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QRCodeExtractor

class QRCodeExtractorModule(val reactContext: ReactApplicationContext) :
    QRCodeExtractor {
    var enabled: Boolean = false
}
