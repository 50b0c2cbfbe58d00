package com.dalveren.monitor.network.model

/**
 * A report sent to the monitoring endpoint; each kind names its report type (the device usage
 * reports tell their kinds apart by a subtype field of their own).
 */
abstract class MonitorReport {
    abstract fun reportType(): Int
}
