package com.dalveren.addon.location.impl;

import com.dalveren.addon.location.LocationCache;
import com.dalveren.addon.location.proto.GetCachedLocationResponse;

/**
 * The app's location cache: keeps the last location record in memory for the process, for the
 * pages that ask for the cached location.
 */
public class LocationCacheImpl implements LocationCache {

    private GetCachedLocationResponse location;

    @Override
    public synchronized void cacheLocation(GetCachedLocationResponse location) {
        this.location = location;
    }

    @Override
    public synchronized GetCachedLocationResponse getCachedLocation() {
        return location;
    }
}
