/*
 * Runs QR code extraction for JavaScript on background threads. extractQRCode parses the JSON
 * request and casts the injected extractor to QRCodeExtractorModule. On the first call it sets the
 * extractor's enabled flag and queues a BarcodeAvailabilityCheck. It then queues a
 * QRCodeDecodeTask that holds the promise through a PromiseResolver, so the result is resolved
 * from that task rather than here.
 */
package com.dalveren.react.sdk.bridge.modules.app.qrcode

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.app.react.modules.app.qrcode.BarcodeAvailabilityCheck
import com.dalveren.app.react.modules.app.qrcode.QRCodeDecodeTask
import com.dalveren.app.react.modules.app.qrcode.QRCodeExtractorModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorResponse
import com.dalveren.react.sdk.util.GsonUtil
import org.androidannotations.api.BackgroundExecutor

@ReactModule(name = QRCodeModule.NAME)
class QRCodeModule(
    val reactContext: ReactApplicationContext,
    val implementation: QRCodeExtractor
) : ReactContextBaseJavaModule(reactContext) {
    @ReactMethod
    fun extractQRCode(param: String, promise: Promise) {
        if (param.isNotEmpty()) {
            val request: QRCodeExtractorRequest =
                GsonUtil.GSON.fromJson(param, QRCodeExtractorRequest::class.java)
            val extractor = implementation as QRCodeExtractorModule
            // One-time setup is queued before the first extraction
            if (!extractor.enabled) {
                // The flag is set before the check is queued, so later calls on this extractor
                // skip queuing the check again.
                extractor.enabled = true
                BackgroundExecutor.execute(BarcodeAvailabilityCheck(extractor), 0L)
            }
            BackgroundExecutor.execute(QRCodeDecodeTask(extractor, request, PromiseResolver<DataResponse<QRCodeExtractorResponse>>(promise)), 0L)
        }
    }

    override fun getName(): String = NAME

    companion object {
        const val NAME = "GAQRCodeExtractor"
    }
}
