package com.dalveren.monitor.network

import com.google.gson.JsonObject
import com.dalveren.monitor.network.model.MonitorReport
import com.dalveren.monitor.network.model.TrackingEventAction
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils

/**
 * Logs each report as {"report_type": type, "data": report} once the tracker runs and the
 * performance strategy is on.
 */
class PerformanceMonitorImpl : PerformanceMonitor {
    override fun track(report: MonitorReport) {
        if (!ShopeeTracker.isInitialized()) return
        val strategy = EventTypeStrategyManager.dic[3]
        if (strategy == null || !strategy.enable) return
        val event = JsonObject()
        event.addProperty("report_type", report.reportType())
        event.add("data", GsonUtils.gson.toJsonTree(report))
        TrackingEventAction(System.currentTimeMillis(), GsonUtils.toJson(event, false)).log()
    }
}
