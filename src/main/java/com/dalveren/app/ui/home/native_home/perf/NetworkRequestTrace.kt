/*
 * Wraps an optional PerformanceTrace for one network request. Each stop method returns early once
 * the trace is complete or absent. The error and response variants first tag
 * network_callback_status with which callback ended the request.
 */
package com.dalveren.app.ui.home.native_home.perf

import com.dalveren.app.tracking.performance.PerformanceTrace

class NetworkRequestTrace(val traceName: String, var trace: PerformanceTrace? = null) {

    /**
     * A null trace counts as stopped, so every stop method does nothing when no trace was
     * attached.
     */
    val isStopped: Boolean get() = trace?.isComplete ?: true

    fun stop() {
        if (isStopped) return
        trace?.finish()
    }

    fun stopWithError() {
        if (isStopped) return
        trace?.let {
            it.putAttribute("network_callback_status", "network_on_error")
            it.finish()
        }
    }

    fun stopWithResponse() {
        if (isStopped) return
        trace?.let {
            it.putAttribute("network_callback_status", "network_on_response")
            it.finish()
        }
    }
}
