/*
 * When connectivity returns, it resends at once every resource request that was deferred while
 * offline.
 */
package com.dalveren.sz.mediasdk.resource

import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils
import java.util.LinkedList

object NetworkReconnectListener : NetworkUtils.NetworkChangeListener {
    override fun onNetworkAvailable() {
        if (NetworkUtils.isNetworkConnected()) {
            // A copy is scanned because retrying can remove requests from requestList.
            for (request in LinkedList(ResourceHelper.requestList)) {
                if (request.retryPending) {
                    ResourceHelper.retryRequest(request, 0)
                }
            }
        }
    }
}
