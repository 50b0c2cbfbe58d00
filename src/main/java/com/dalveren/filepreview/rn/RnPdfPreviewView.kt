/*
 * Bridges the PdfPreviewView renderer to React Native on Lollipop and later. The filePath prop
 * reaches showPreview, which passes this view and the path to openFile. Download results come back
 * through saveFile, which opens the file, or closePreview, which reports error code 3. Renderer
 * callbacks are forwarded as onError and onComplete events tagged with the view id. On host
 * destroy it cancels the download, detaches from the downloader and closes the document through
 * onDestroy.
 */
package com.dalveren.filepreview.rn

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.EventDispatcher
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.ui.filepreview.AppFileDownloader
import com.dalveren.feeds.mediapick.openFile
import com.dalveren.filepreview.FileDownloader
import com.dalveren.filepreview.PdfController
import com.dalveren.filepreview.pdf.PdfPreviewView
import java.io.File

class RnPdfPreviewView(
    context: ReactContext,
    controller: PdfController,
    private val fileDownloader: FileDownloader
) : PdfPreviewView(context, controller, null), FilePreviewBridgeListener {
    private val eventDispatcher: EventDispatcher =
        context.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher!!

    override fun showPreview(filePath: String) {
        openFile(this, filePath)
    }

    override fun closePreview() {
        eventDispatcher.dispatchEvent(ErrorEvent(id, 3))
    }

    override fun saveFile(file: File) {
        openFile(file)
    }

    override fun handleDownload(filePath: String, listener: FileDownloader.DownloadCallback) {
        (fileDownloader as AppFileDownloader).download(filePath, listener)
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        super.onError(errorCode, errorMessage)
        // The superclass handler runs first, then JavaScript receives the same code and message.
        eventDispatcher.dispatchEvent(ErrorEvent(id, errorCode, errorMessage))
    }

    override fun onLoadSuccess() {
        AppLogger.log("[PdfPreview] onSuccess")
        // Relayout is requested before completion is reported, using the overridden requestLayout
        // below.
        requestLayout()
        eventDispatcher.dispatchEvent(CompleteEvent(id))
    }

    override fun onHostResume() {
    }

    override fun onHostPause() {
    }

    override fun onHostDestroy() {
        // Stop any running download and detach from the downloader
        val downloader = fileDownloader as AppFileDownloader
        downloader.task.call?.cancel()
        downloader.eventHandler.unregister()
        downloader.listener = null
        onDestroy()
    }

    override fun requestLayout() {
        super.requestLayout()
        // Measure and lay out again at the current size once the layout request is posted
        post {
            // The posted pass uses the current width and height as exact specs: a view at bounds
            // 0, 0, 1080, 1920 is measured at 1080 by 1920 and laid out at those same bounds.
            measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            layout(left, top, right, bottom)
        }
    }
}
