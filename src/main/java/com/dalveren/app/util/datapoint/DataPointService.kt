package com.dalveren.app.util.datapoint

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dalveren.app.data.store.LoginStore
import com.dalveren.datapoint.model.DataPointModel
import com.dalveren.datapoint.model.detail.LocationDetail
import com.dalveren.shopeetracker.TrackerFactory
import com.ixtefen.android.appkit.tools.helper.IdHelper

/**
 * The periodic data point job that DataPointJobConfigStore schedules: reports where the device is
 * as a location data point of the signed-in user. The fix is the last one GPS knows when the app
 * may read it and GPS is on; otherwise a zeroed fix goes with the permission and service flags,
 * as the location sync reports them.
 */
class DataPointService(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val context = applicationContext
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        val locationService = lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val locationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        val location = (if (locationPermission && locationService) lm?.getLastKnownLocation(LocationManager.GPS_PROVIDER) else null)
            ?: Location("dummyprovider").apply { reset() }

        val model = DataPointModel()
        model.topic = TOPIC
        model.userId = LoginStore.getInstance().getUserInfo().userId.toLong()
        model.location = LocationDetail(
            BASE.toInt(),
            (location.longitude * BASE).toLong(),
            (location.latitude * BASE).toLong(),
            IdHelper.currentTimestamp(),
            locationPermission,
            locationService,
            (location.altitude * BASE).toLong(),
            null,
        )
        TrackerFactory.getDataPoint().track(model)
        return Result.success()
    }

    companion object {
        /** The data point's topic: the job that sent it. */
        const val TOPIC = "DataPointService"

        /** Coordinates are reported as fixed-point values scaled by this factor. */
        private const val BASE = 1E8
    }
}
