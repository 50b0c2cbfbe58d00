/*
 * Forwards image load events to the holder's API, which is read on each call. While that API is
 * null, the event is dropped.
 */
package com.dalveren.app.apm.cls

import com.dalveren.core.imageloader.ImageViewRequest
import com.dalveren.core.imageloader.LoadListener

class ClsImageLoadListener(private val module: ClsModuleHolder): LoadListener {

    override fun onStart(event: ImageViewRequest) {
        module.clsApi?.onDownloadStarted(event.source, event.imageView)
    }

    override fun onSuccess(event: ImageViewRequest) {
        module.clsApi?.onDownloadSuccess(event.source, event.imageView)
    }

    /**
     * A cancelled load is reported as a failed download.
     */
    override fun onCancel(event: ImageViewRequest) {
        module.clsApi?.onDownloadFailed(event.source, event.imageView)
    }
}
