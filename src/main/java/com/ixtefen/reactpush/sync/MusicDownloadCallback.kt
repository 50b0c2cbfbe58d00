package com.ixtefen.reactpush.sync

/** Runs a sync for one listener, whether or not another sync runs. */
class MusicDownloadCallback(private val sync: BundleSync, private val listener: SyncListener) : Runnable {
    override fun run() {
        try {
            sync.performSync(listener)
        } catch (e: Exception) {
            sync.notifyFailure(e)
        }
    }
}
