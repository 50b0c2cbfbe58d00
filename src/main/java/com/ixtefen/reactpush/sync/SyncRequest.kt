package com.ixtefen.reactpush.sync

/** One queued sync request: passes the sync's events on to its listener, if it has one. */
class SyncRequest(private val listener: SyncListener?) : SyncListener {
    override fun onStart() {
        listener?.onStart()
    }

    override fun onFailure(e: Exception?) {
        listener?.onFailure(e)
    }

    override fun onComplete(isChanged: Boolean) {
        listener?.onComplete(isChanged)
    }
}
