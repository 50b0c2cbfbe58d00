package com.dalveren.app.util.datapoint

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dalveren.app.util.datapoint.location.LocationSyncManager

/**
 * The periodic data point job that DataPointJobConfigStore schedules: runs the location sync,
 * which reports where the device is (with the cell towers and Wi-Fi access points around) as data
 * points of the signed-in user.
 */
class DataPointService(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val manager = LocationSyncManager()
        manager.collect(applicationContext, TOPIC, manager.locationFilter, null)
        return Result.success()
    }

    companion object {
        /** The data point's topic: the job that sent it. */
        const val TOPIC = "DataPointService"
    }
}
