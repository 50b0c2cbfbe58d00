/*
 * Refreshes the cached location, then hands it to the data service. A reverse-geocode lookup
 * starts only when no location is stored or the new one is over 5 km away. Before the lookup, the
 * cache is updated, pending division names are cleared, and the subscription goes to the
 * throttler. Both result handlers get the earlier location so they can put it back.
 */
package com.dalveren.app.ui.home.native_home.service;

import android.location.Location;

import com.dalveren.app.ui.home.native_home.service.LocationCache.LocationSuccessListener;

public final class LocationUpdateTask implements Runnable {

    public final LocationSuccessListener listener;

    public final Location location;

    public LocationUpdateTask(LocationSuccessListener listener, Location location) {
        this.listener = listener;
        this.location = location;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LocationCache cache = LocationCache.INSTANCE;
        Location currentLocation = this.location;
        HomeDataService dataService = this.listener.getCallback();
        if (currentLocation != null) {
            Location location = LocationCache.lastLocation;
            // Only look the address up again after moving more than 5 km
            if (location == null || currentLocation.distanceTo(location) > 5000.0F) {
                // Saved before being overwritten, so the handlers can restore it, for example
                // after a failed lookup.
                Location location2 = LocationCache.lastLocation;
                LocationCache.lastLocation = currentLocation;
                LocationCache.cachedLocation = currentLocation;
                LocationCache.pendingCallbacks.clear();
                // The request runs on an IO thread, and its results are observed on
                // LocationCache.scheduler.
                io.reactivex.disposables.Disposable subscribe = LocationCache.api.getGeoAddress((float) currentLocation.getLatitude(), (float) currentLocation.getLongitude(), "shopee_dl").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.from(LocationCache.scheduler)).subscribe(new DivisionInfoConsumer(location2), new LocationErrorConsumer(location2));
                LocationCache.throttler.a(subscribe);
            }
        }
        // Runs on every call, including a null location or a small move, without waiting for the
        // lookup started above.
        cache.deliverCachedLocation(dataService);
    }
}
