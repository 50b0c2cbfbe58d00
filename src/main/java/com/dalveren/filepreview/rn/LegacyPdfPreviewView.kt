/*
 * Provides the preview view that the manager builds below Lollipop, built on the
 * unsupported-preview view, and reports download results to JavaScript. The filePath prop reaches
 * showPreview, which hands the path to openFile. A PdfDownloadListener wrapping this view then
 * calls saveFile with the downloaded file, or closePreview on failure. Each outcome is dispatched
 * as an onComplete or onError event tagged with this view's id. On host destroy it cancels the
 * downloader's call and detaches from it.
 */
package com.dalveren.filepreview.rn

import android.view.View
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.EventDispatcher
import com.dalveren.app.ui.filepreview.AppFileDownloader
import com.dalveren.feeds.mediapick.openFile
import com.dalveren.filepreview.FileDownloader
import com.dalveren.filepreview.PdfController
import com.dalveren.filepreview.unsupported.UnsupportedPreviewView
import java.io.File

class LegacyPdfPreviewView(
    context: ReactContext,
    controller: PdfController,
    private val fileDownloader: FileDownloader
) : UnsupportedPreviewView(context, controller, null, true), FilePreviewBridgeListener {
    /**
     * Construction throws if the UIManagerModule or its event dispatcher is null, so the view can
     * only be built in a context that has them.
     */
    private val eventDispatcher: EventDispatcher =
        context.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher!!

    override fun showPreview(filePath: String) {
        openFile(this, filePath)
    }

    override fun closePreview() {
        // Every download failure is reported as error code 3, with no message.
        eventDispatcher.dispatchEvent(ErrorEvent(id, 3))
    }

    override fun saveFile(file: File) {
        // A missing file hides the view and reports error code 2 instead of trying to show it.
        if (!file.exists()){
            visibility = View.INVISIBLE
            eventDispatcher.dispatchEvent(ErrorEvent(id, 2))
        } else {
            visibility = View.VISIBLE
            showFile(file.path)
            eventDispatcher.dispatchEvent(CompleteEvent(id))
        }
    }

    /**
     * The injected downloader must be an AppFileDownloader; any other FileDownloader makes this
     * cast throw.
     */
    override fun handleDownload(filePath: String, listener: FileDownloader.DownloadCallback) {
        (fileDownloader as AppFileDownloader).download(filePath, listener)
    }

    override fun onHostResume() {
    }

    override fun onHostPause() {
    }

    override fun onHostDestroy() {
        // Stop any running download and detach from the downloader
        val downloader = fileDownloader as AppFileDownloader
        // The running call is cancelled first, then the event registration and listener are
        // dropped.
        downloader.task.call?.cancel()
        downloader.eventHandler.unregister()
        downloader.listener = null
    }
}
