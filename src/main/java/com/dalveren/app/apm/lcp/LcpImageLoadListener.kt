/*
 * Relays image load start, success and cancel events to the wrapper's API, which is looked up on
 * every call. Nothing is sent while that API is null.
 */
package com.dalveren.app.apm.lcp

import com.dalveren.core.imageloader.ImageViewRequest
import com.dalveren.core.imageloader.LoadListener

class LcpImageLoadListener(private val module: LcpModuleWrapper): LoadListener {

    override fun onStart(event: ImageViewRequest) {
        module.lcpApi?.onDownloadStarted(event.source, event.imageView)
    }

    override fun onSuccess(event: ImageViewRequest) {
        module.lcpApi?.onDownloadSuccess(event.source, event.imageView)
    }

    /**
     * Cancellation is reported to the API as a failed download.
     */
    override fun onCancel(event: ImageViewRequest) {
        module.lcpApi?.onDownloadFailed(event.source, event.imageView)
    }
}
