package com.dalveren.monitor.network

import com.dalveren.monitor.network.model.MonitorReport

/**
 * Sends performance reports as tracker events of type 3.
 */
interface PerformanceMonitor {
    fun track(report: MonitorReport)
}
