package com.dalveren.launch.network

/**
 * Told when a start-up request is done (finished, failed or timed out).
 */
interface RequestListener {
    fun onRequestCancelled(request: LaunchNetworkRequest)
}
