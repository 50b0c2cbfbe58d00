/*
 * Turns a successful Play services location fetch into an entry in a result queue. The callback
 * given at construction is cast to LocationResultCallback, and its collector's queue receives
 * either a (TRUE, location) pair or the shared failure result from LocationSyncManager.
 */
package com.dalveren.app.location;

import android.location.Location;
import android.util.Pair;

import com.google.android.gms.tasks.OnSuccessListener;
import com.dalveren.app.util.datapoint.location.LocationSyncManager;
import com.dalveren.app.util.datapoint.location.LocationResultCallback;
import com.dalveren.intercomprotocol.LocationRequester;

public final class LocationSuccessListener<T> implements OnSuccessListener<Location> {
    public final LocationRequester.Callback callback;

    public LocationSuccessListener(LocationRequester.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Location location) {
        // With no callback, the location is dropped and nothing is queued.
        if (callback != null) {
            // Precondition: a non-null callback must be a LocationResultCallback for this cast to
            // hold.
            LocationResultCallback resultCallback = (LocationResultCallback) callback;
            if (location != null) {
                resultCallback.collector.queue.add(new Pair<>(Boolean.TRUE, location));
            } else {
                // no location available: report the shared "missing location" result
                resultCallback.collector.queue.add(LocationSyncManager.FAILED_LOCATION_RESULT);
            }
        }
    }
}
