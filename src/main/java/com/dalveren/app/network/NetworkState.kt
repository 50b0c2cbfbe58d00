package com.dalveren.app.network

/**
 * Whether the app has been put offline on purpose. While it is, connectivity changes neither mark
 * the TCP link offline nor reconnect it.
 */
class NetworkState {
    @Volatile
    var isOffline: Boolean = false
}
