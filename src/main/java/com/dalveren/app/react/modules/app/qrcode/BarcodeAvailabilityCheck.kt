/*
 * Builds a Play services barcode detector from the module's context, reads isOperational, then
 * releases the detector. Exceptions are only logged, so the Runnable never throws.
 */
package com.dalveren.app.react.modules.app.qrcode

import com.ixtefen.android.appkit.logging.AppLogger
import com.google.android.gms.vision.barcode.BarcodeDetector

class BarcodeAvailabilityCheck(val module: QRCodeExtractorModule) : Runnable {
    override fun run() {
        try {
            val safetyNetDetector =
                BarcodeDetector.Builder(module.reactContext).setBarcodeFormats(0).build()
            safetyNetDetector.isOperational
            safetyNetDetector.release()
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }
}
