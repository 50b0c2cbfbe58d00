package com.dalveren.arch.network.factory

import android.content.Context

class NetworkSettings(
        val context: Context
) {
    /**
     * Fixed values that ignore context; timeoutMs is 15 seconds.
     */
    val maxConnections = 50
    val maxRetries = 2
    val timeoutMs = 15000
}
