/*
 * Loads the image at request.url into a bitmap and decodes barcodes from it, then resolves the
 * promise. The Google Vision detector is tried first, and ZBar is tried only when Google finds
 * nothing. Each detector catches its own exceptions and returns a possibly empty list, so a
 * detector failure counts as no result. A failed load resolves the error "Bitmap decode with <url>
 * failed", and an empty combined result resolves "QR code decode failed". Otherwise the decoded
 * strings are returned in detector order.
 */
package com.dalveren.app.react.modules.app.qrcode

import android.graphics.Bitmap
import android.net.Uri
import android.util.SparseArray
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorResponse
import com.squareup.picasso.Picasso
import com.yanzhenjie.zbar.Image
import com.yanzhenjie.zbar.ImageScanner

class QRCodeDecodeTask(
    val module: QRCodeExtractorModule,
    val request: QRCodeExtractorRequest,
    val callback: PromiseResolver<DataResponse<QRCodeExtractorResponse>>
) : Runnable {
    override fun run() {
        val src = request.url
        var bitmap: Bitmap? = null
        try {
            // The feature toggle picks the loader: the app's image loader when enabled, Picasso
            // otherwise.
            if (ShopeeApplication.get().component.featureToggleManager().isEnabled(
                    "0deccfdecdd770fc97e08e5dcc522e2a8c0cd4b3cf05819297f5f1fa4ea20a3f",
                    true
                )
            ) {
                // This local request shadows the request property; src was read earlier, so the
                // url in use is unaffected.
                val request: RequestBuilder<Bitmap> =
                    ImageLoaderHolder.getImageLoader().getRequestManager(module.reactContext)
                        .asBitmap()
                request.load2(Uri.parse(src))
                bitmap = request.getResult()
            } else {
                // Picasso's get() loads synchronously and blocks until the bitmap arrives, so
                // run() must be on a background thread.
                bitmap = Picasso.get()
                    .load(Uri.parse(src)).get()
            }
        } catch (exception: Exception) {
            AppLogger.d(exception)
            // Any load failure is treated like a missing bitmap and ends in the error response
            // below.
            bitmap = null
        }

        if (bitmap == null) {
            callback.resolve(DataResponse.error<QRCodeExtractorResponse>("Bitmap decode with $src failed"))
            return
        }

        var results = getResultWithGoogleDetector(bitmap)
        if (results.isEmpty()) {
            results = getResultWithZbarDetector(bitmap)
        }

        // Entries are passed on exactly as found, with no deduplication or trimming.
        val trimResult = results.toList()
        if (trimResult.isEmpty()) {
            callback.resolve(DataResponse.error<QRCodeExtractorResponse>("QR code decode failed"))
            return
        }

        callback.resolve(
            DataResponse.success(
                QRCodeExtractorResponse(
                    trimResult
                )
            )
        )
    }

    /**
     * Returns an empty list when the detector is not operational or any step throws. Otherwise it
     * collects each detected barcode's rawValue in SparseArray index order.
     */
    private fun getResultWithGoogleDetector(bitmap: Bitmap): ArrayList<String> {
        val resList = ArrayList<String>()
        try {
            val safetyNetDetector =
                BarcodeDetector.Builder(module.reactContext).setBarcodeFormats(0).build()
            try {
            if (safetyNetDetector.isOperational) {
                val barcodes: SparseArray<Barcode> =
                    safetyNetDetector.detect(Frame.Builder().setBitmap(bitmap).build())
                val len: Int = barcodes.size()
                for (index in 0 until len) {
                    val barcode = barcodes.valueAt(index)
                    resList.add(barcode.rawValue)
                }
            }
            } finally {
                // The release is in finally so the detector is freed even when detect throws.
                safetyNetDetector.release()
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
        return resList
    }

    /**
     * Copies the ARGB pixels into an IntArray and wraps them as an "RGB4" ZBar image. It converts
     * that image to "Y800" grayscale, scans it and collects each symbol's data.
     */
    private fun getResultWithZbarDetector(bitmap: Bitmap): ArrayList<String> {
        val resList = ArrayList<String>()
        try {
            val width = bitmap.width
            val height = bitmap.height
            // One int per pixel, so a 1000x1000 bitmap needs 1,000,000 ints, about 4 MB.
            val data = IntArray(width * height)
            bitmap.getPixels(data, 0, width, 0, 0, width, height)
            val imageScanner = ImageScanner()
            val barcode = Image(width, height, "RGB4")
            barcode.setData(data)
            val grayBarcode = barcode.convert("Y800")
            val result: Int = imageScanner.scanImage(grayBarcode)
            // Symbols are read only when scanImage returns a nonzero value.
            if (result != 0) {
                val syms = imageScanner.results
                for (sym in syms) {
                    resList.add(sym.data)
                }
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
        return resList
    }
}
