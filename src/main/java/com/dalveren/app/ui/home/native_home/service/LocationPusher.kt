/*
 * Background task that stores a location with the location handler, converting its fix time from
 * milliseconds to seconds. For example, 123456 ms becomes 123. LocationCache.updateLocation
 * submits it on its scheduler.
 */
package com.dalveren.app.ui.home.native_home.service

import android.location.Location
import com.dalveren.addon.location.proto.GetCachedLocationResponse
import com.dalveren.app.application.ShopeeApplication

class LocationPusher(private val location: Location) : Runnable {

    override fun run() {
        val app = ShopeeApplication.get()
        app.component.locationHandler.cacheLocation(GetCachedLocationResponse(location.longitude, location.latitude, location.time / 1000L))
    }
}
