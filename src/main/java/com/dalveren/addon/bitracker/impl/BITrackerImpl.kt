package com.dalveren.addon.bitracker.impl

import com.dalveren.addon.bitracker.proto.TrackResult
import com.dalveren.monitor.network.model.MonitorReport
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory

/** Sends the device usage reports through the tracker's performance monitor. */
object BITrackerImpl {

    /** Fails while the tracker isn't running, so the caller keeps the report for a later try. */
    fun track(report: MonitorReport): TrackResult {
        if (!ShopeeTracker.isInitialized()) {
            return TrackResult.Failure
        }
        TrackerFactory.getPerformance().track(report)
        return TrackResult.Success
    }
}
