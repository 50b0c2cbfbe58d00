/*
 * Exposes the PDF preview to React Native as the PdfPreviewView component. Each instance is an
 * RnPdfPreviewView on Lollipop and later, otherwise a LegacyPdfPreviewView, both sharing the
 * manager's controller and downloader and registered for host lifecycle callbacks. The filePath
 * prop starts a preview, and the onError and onComplete direct events map to JavaScript props of
 * the same name. When React drops a view, its lifecycle registration is removed and a
 * PdfPreviewView is destroyed.
 */
package com.dalveren.filepreview.rn

import android.os.Build
import android.view.View
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.filepreview.FileDownloader
import com.dalveren.filepreview.PdfController
import com.dalveren.filepreview.pdf.PdfPreviewView

class PdfPreviewViewManager(
    private val controller: PdfController,
    private val fileDownloader: FileDownloader
) : SimpleViewManager<View>() {
    override fun createViewInstance(context: ThemedReactContext): View {
        // Both views are registered for host lifecycle callbacks, so a host destroy stops their
        // download.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            RnPdfPreviewView(context, controller, fileDownloader).also {
                context.addLifecycleEventListener(it)
            }
        } else {
            LegacyPdfPreviewView(context, controller, fileDownloader).also {
                context.addLifecycleEventListener(it)
            }
        }
    }

    override fun onDropViewInstance(view: View) {
        super.onDropViewInstance(view)
        // A view that is not a lifecycle listener returns here, so it also skips the onDestroy
        // call below.
        val listener = view as? LifecycleEventListener ?: return
        (view.context as? ThemedReactContext)?.removeLifecycleEventListener(listener)
        // A dropped view gets no host destroy, so its open file is closed here.
        (view as? PdfPreviewView)?.onDestroy()
    }

    @ReactProp(name = "filePath")
    fun setFilePath(view: View, filePath: String?) {
        // A null path, such as a cleared prop, does nothing and leaves any open file in place.
        filePath ?: return
        (view as? FilePreviewBridgeListener)?.showPreview(filePath)
    }

    /**
     * These registration names must match the event names the views dispatch for JavaScript
     * handlers to receive them.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? =
        MapBuilder
            .builder<String, Any>()
            .put("onError", MapBuilder.of("registrationName", "onError"))
            .put("onComplete", MapBuilder.of("registrationName", "onComplete"))
            .build()

    override fun getName(): String {
        return "PdfPreviewView"
    }
}
