package com.dalveren.launch.network

import java.util.concurrent.ExecutorService

/** Tracks the launch's network requests on its own executor. */
interface NetworkManager {
    var executor: ExecutorService

    /** Marks the request done: its pending timeout is dropped and the listeners are told. */
    fun dispatchRequest(request: LaunchNetworkRequest)
}
