/*
 * Adapts a Play services location Task to LocationRequester. Each request attaches a new
 * LocationSuccessListener, so the callback hears only of a successful fetch.
 */
package com.dalveren.app.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.dalveren.intercomprotocol.LocationRequester;

public final class LocationTaskListener implements LocationRequester {
    public final Task<Location> task;

    public LocationTaskListener(Task<Location> task) {
        this.task = task;
    }

    @Override
    public void requestLocation(LocationRequester.Callback callback) {
        // A null task turns requests into no-ops, and the callback is never called.
        if (task != null) {
            task.addOnSuccessListener(new LocationSuccessListener(callback));
        }
    }
}
