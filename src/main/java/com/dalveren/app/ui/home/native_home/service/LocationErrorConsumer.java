package com.dalveren.app.ui.home.native_home.service;

import android.location.Location;

import io.reactivex.functions.Consumer;

/**
 * Error handler for the reverse-geocode lookup. It discards the error and restores
 * LocationCache.lastLocation to the location from before the update.
 */
public final class LocationErrorConsumer<T> implements Consumer {

    public final Location location;

    public LocationErrorConsumer(Location location) {
        this.location = location;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        LocationCache.lastLocation = this.location;
    }
}
