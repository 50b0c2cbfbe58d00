package com.dalveren.core.imageloader

/**
 * Told when an image download starts, succeeds or fails.
 */
interface ImagePerformanceListener {

    fun onDownloadStarted(event: ImagePerformanceEvent)

    fun onDownloadSuccess(event: ImagePerformanceEvent)

    fun onDownloadFailed(event: ImagePerformanceEvent)
}
