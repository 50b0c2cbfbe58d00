package com.ixtefen.reactpush.v3.download

/** Ends a sync that has no bundle to fetch. */
class DownloadStartTask(private val scheduler: BundleDownloadScheduler) {
    fun start() {
        scheduler.callback.onBundleDiffsReady(emptyList())
    }
}
