package com.dalveren.launch.network

import java.util.concurrent.ExecutorService

/**
 * Tracks the start-up requests: marks one done and tells the listeners.
 */
interface NetworkManager {
    var executor: ExecutorService

    fun dispatchRequest(request: LaunchNetworkRequest)
}
