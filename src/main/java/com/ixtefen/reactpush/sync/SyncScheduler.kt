package com.ixtefen.reactpush.sync

/** Starts bundle syncs on the bundle updater's background thread. */
interface SyncScheduler {
    /** Queues a sync; a sync already running tells [listener] when it ends. */
    fun requestSync(listener: SyncListener?)

    /** Runs a sync for [listener] alone. */
    fun startSync(listener: SyncListener)
}
