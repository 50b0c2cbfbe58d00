package com.ixtefen.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.ixtefen.android.appkit.tools.AppTools

/**
 * The location library's service; its pool hands out the device's latest known location.
 */
class LocationService {

    class LocationPool {

        /** The newest last-known fix of the device's providers, or null when none has one. */
        val location: Location?
            @SuppressLint("MissingPermission")
            get() {
                val manager = AppTools.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                    ?: return null
                var best: Location? = null
                for (provider in manager.getProviders(true)) {
                    val fix = try {
                        manager.getLastKnownLocation(provider)
                    } catch (e: SecurityException) {
                        null
                    }
                    if (fix != null && (best == null || fix.time > best.time)) {
                        best = fix
                    }
                }
                return best
            }

        companion object {
            private val instance = LocationPool()

            @JvmStatic
            fun getInstance(): LocationPool = instance
        }
    }
}
