/*
 * Success handler for a reverse-geocode lookup. When the response carries division entries, each
 * non-null division name is appended to LocationCache.pendingCallbacks. When the data or its list
 * is missing, LocationCache.lastLocation is reset to the location given at construction, which
 * LocationUpdateTask sets to the location from before the update.
 */
package com.dalveren.app.ui.home.native_home.service;

import android.location.Location;

import com.dalveren.app.network.http.data.DivisionHierarchyData;
import com.dalveren.app.network.http.data.GeoAddressResponse;
import com.dalveren.app.network.http.data.LocationDivisionInfo;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class DivisionInfoConsumer<T> implements Consumer {

    public final Location location;

    public DivisionInfoConsumer(Location location) {
        this.location = location;
    }

    @Override
    public final void accept(Object obj) {
        DivisionHierarchyData data = ((GeoAddressResponse) obj).getData();
        // Without division info the previous location is restored
        if (data == null) {
            LocationCache.lastLocation = this.location;
            return;
        }
        List<LocationDivisionInfo> locationDivisionInfo = data.getLocationDivisionInfo();
        if (locationDivisionInfo == null) {
            LocationCache.lastLocation = this.location;
            return;
        }
        // An empty list adds nothing and keeps the new lastLocation; null names are skipped.
        for (LocationDivisionInfo locationDivisionInfo2 : locationDivisionInfo) {
            String division_name = locationDivisionInfo2.getDivision_name();
            if (division_name != null) {
                LocationCache.pendingCallbacks.add(division_name);
            }
        }
    }
}
