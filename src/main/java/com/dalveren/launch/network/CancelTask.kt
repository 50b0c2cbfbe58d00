/*
 * Runs on the manager's executor when a request is dispatched: drops any pending timer, marks the
 * request completed, then notifies every listener of cancellation.
 */
package com.dalveren.launch.network

internal class CancelTask(val manager: NetworkRequestManager, val request: LaunchNetworkRequest) : Runnable {
    override fun run() {
        val timer = manager.pendingTimers[request]
        if (timer != null) {
            timer.cancel()
            manager.pendingTimers.remove(request)
        }
        manager.completedRequests[request] = true
        for (listener in manager.listeners.keys) {
            listener.onRequestCancelled(request)
        }
    }
}
