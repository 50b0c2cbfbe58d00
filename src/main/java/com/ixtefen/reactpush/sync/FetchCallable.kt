package com.ixtefen.reactpush.sync

/**
 * Runs a queued sync request. A request that a sync already answered (no longer queued), or one
 * queued while a sync runs, starts none.
 */
class FetchCallable(private val sync: BundleSync, private val request: SyncRequest) : Runnable {
    override fun run() {
        if (BundleSync.isSyncing.get() || !BundleSync.pendingListeners.contains(request)) {
            return
        }
        try {
            sync.performSync(request)
        } catch (e: Exception) {
            sync.notifyFailure(e)
        }
    }
}
