package com.dalveren.addon.location;

import com.dalveren.addon.permissions.PermissionProviderHolder;

/**
 * What the location add-on's bridges are built over: the app's location cache, which the location
 * bridge writes and the cache bridge reads, and the app's permission providers, which ask the user
 * for the location permission.
 */
public class LocationService {
    public final LocationCache cache;
    public final PermissionProviderHolder permissionProvider;

    public LocationService(LocationCache cache, PermissionProviderHolder permissionProvider) {
        this.cache = cache;
        this.permissionProvider = permissionProvider;
    }
}
