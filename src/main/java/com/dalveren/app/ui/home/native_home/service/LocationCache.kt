/*
 * Obtains a location for home data loading and hands it to a HomeDataService through loadHome.
 * With fine location permission, requestLocation asks the fused provider for the last known
 * location. Success hands off to a LocationUpdateTask on a single-thread scheduler, while failure,
 * a thrown Error or missing permission delivers lastLocation at once. updateLocation records the
 * newest location and queues a LocationPusher on the same scheduler, so pushes run one at a time
 * in submission order.
 */
package com.dalveren.app.ui.home.native_home.service

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.service.data.LocationInfo
import com.dalveren.app.ui.permissions.hasFineLocationPermission
import com.dalveren.app.util.Throttler
import java.util.concurrent.Executors

object LocationCache {

    @JvmField
    val pendingCallbacks: MutableList<String> = ArrayList()
    @JvmField
    val throttler = Throttler()
    @JvmField
    val scheduler = Executors.newSingleThreadScheduledExecutor()
    @JvmField
    var lastLocation: Location? = null
    @JvmField
    var cachedLocation: Location? = null
    @JvmField
    val api = ShopeeApplication.get().component.homeApi()

    fun requestLocation(callback: HomeDataService) {
        //check permission
        val app = ShopeeApplication.get()
        if (hasFineLocationPermission(app)) {
            try {
                val providerClient: FusedLocationProviderClient =
                        LocationServices.getFusedLocationProviderClient(
                                ShopeeApplication.get()
                        )
                providerClient.lastLocation
                        .addOnSuccessListener(LocationSuccessListener(callback))
                        .addOnFailureListener(LocationFailureListener(callback))
            } catch (e: Error) {
                deliverCachedLocation(callback)
            }
        } else {
            deliverCachedLocation(callback)
        }
    }

    fun deliverCachedLocation(callback: HomeDataService) {
        callback.loadHome(LocationInfo(lastLocation, pendingCallbacks))
    }

    fun updateLocation(location: Location?) {
        lastLocation = location
        // A null location clears lastLocation but pushes nothing.
        location?.let {
            scheduler.submit(LocationPusher(it))
        }
    }

    class LocationSuccessListener(val callback: HomeDataService) : OnSuccessListener<Location> {
        override fun onSuccess(location: Location?) {
            // Moves result handling off the listener's thread onto the scheduler, passing this
            // listener so the task can reach its callback.
            scheduler.submit(LocationUpdateTask(this, location))
        }
    }

    class LocationFailureListener(private val callback: HomeDataService) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            // Any failure delivers the last stored location, which may be null.
            deliverCachedLocation(this.callback)
        }
    }
}
