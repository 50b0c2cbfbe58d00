/*
 * Swaps in a new pending bundle after resetting the merger's state, and forces a new session id
 * unless the bundle is empty.
 */
package com.dalveren.ubt

import android.os.Bundle
import com.dalveren.shopeetracker.manager.SessionManager

class BundleUpdateTask(private val bundle: Bundle) : Runnable {
    override fun run() {
        CommonParamsMerger.resetPending()
        CommonParamsMerger.pendingBundle = bundle
        if (!bundle.isEmpty) {
            SessionManager.forceRefreshSessionId()
        }
    }
}
