package com.dalveren.app.react.view.qrview

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.annotations.ReactProp
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.dalveren.app.react.view.qrview.event.ScanCompleteEvent
import com.dalveren.app.react.view.qrview.event.ScanPausedEvent

/**
 * The React view "QRView": the camera's picture, scanned for QR codes. The first code read ends
 * the scan with onScanComplete; prop paused stops the camera and sends onScanPaused.
 */
class QRViewManager : SimpleViewManager<QRViewManager.QRView>() {

    class QRView(private val reactContext: ThemedReactContext) : SurfaceView(reactContext), SurfaceHolder.Callback {
        private val detector = BarcodeDetector.Builder(reactContext).setBarcodeFormats(Barcode.QR_CODE).build()
        private val camera = CameraSource.Builder(reactContext, detector).setAutoFocusEnabled(true).build()
        private var paused = false
        private var scanned = false

        init {
            holder.addCallback(this)
            detector.setProcessor(object : Detector.Processor<Barcode> {
                override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                    val codes: SparseArray<Barcode> = detections.detectedItems
                    if (scanned || codes.size() == 0) return
                    scanned = true
                    val text = codes.valueAt(0).rawValue
                    post { dispatch(ScanCompleteEvent(id, text)) }
                }

                /** The detector holds nothing of the view's; the camera is released with the view. */
                override fun release() = Unit
            })
        }

        private fun dispatch(event: com.facebook.react.uimanager.events.Event<*>) {
            UIManagerHelper.getEventDispatcherForReactTag(reactContext, id)?.dispatchEvent(event)
        }

        @SuppressLint("MissingPermission")
        private fun start() {
            if (!paused && holder.surface.isValid) {
                scanned = false
                camera.start(holder)
            }
        }

        fun setPaused(value: Boolean) {
            paused = value
            if (value) {
                camera.stop()
                dispatch(ScanPausedEvent(id))
            } else {
                start()
            }
        }

        override fun surfaceCreated(holder: SurfaceHolder) = start()

        /** The camera's preview fills the surface at any size. */
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

        override fun surfaceDestroyed(holder: SurfaceHolder) = camera.stop()

        fun release() {
            camera.release()
        }
    }

    override fun getName(): String = "QRView"

    override fun createViewInstance(context: ThemedReactContext): QRView = QRView(context)

    @ReactProp(name = "paused", defaultBoolean = false)
    fun setPaused(view: QRView, paused: Boolean) {
        view.setPaused(paused)
    }

    override fun onDropViewInstance(view: QRView) {
        super.onDropViewInstance(view)
        view.release()
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> =
        MapBuilder.of(
            "onScanComplete", MapBuilder.of("registrationName", "onScanComplete"),
            "onScanPaused", MapBuilder.of("registrationName", "onScanPaused")
        )
}
