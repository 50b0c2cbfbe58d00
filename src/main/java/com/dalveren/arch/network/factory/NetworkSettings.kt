/*
 * Supplies fixed limits of 50 connection attempts, 2 retries and a 15000 ms timeout.
 */
package com.dalveren.arch.network.factory

import android.content.Context

class NetworkSettings(
        val context: Context
) : FetchCallable.Settings {
    override val maxConnections = 50
    override val maxRetries = 2
    override val timeoutMs = 15000
}
