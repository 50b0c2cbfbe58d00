/*
 * Builds the location web modules from a LocationService, which supplies a cache and a permission
 * provider factory. With a context it returns two modules handed the same cache object: a
 * permission bridge that also gets a provider created for that context, and a cache bridge.
 */
package com.dalveren.addon.location;

import android.content.Context;

import com.dalveren.addon.location.bridge.web.LocationCacheWebBridge;
import com.dalveren.addon.location.bridge.web.LocationPermissionWebBridge;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import java.util.Arrays;
import java.util.Collections;

public final class LocationModuleProvider extends BridgeModuleProvider {
    public final Context context;
    public final LocationService locationService;

    public LocationModuleProvider(LocationService locationService, Context context) {
        this.locationService = locationService;
        this.context = context;
    }

    @Override
    public List<BaseBridgeModule<?, ?>> getModules() {
        // Without a context no module is built, so neither createProvider nor the bridge
        // constructors ever receive null.
        if (this.context == null) {
            return Collections.emptyList();
        } else {
            BaseBridgeModule[] modules = new BaseBridgeModule[]{new LocationPermissionWebBridge(this.context, this.locationService.cache, this.locationService.permissionProvider.createProvider(this.context)), new LocationCacheWebBridge(this.context, this.locationService.cache)};
            // The raw cast fits the fixed-size Arrays.asList view to the declared generic type.
            // The list cannot grow or shrink.
            return (List) Arrays.asList(modules);
        }
    }
}
