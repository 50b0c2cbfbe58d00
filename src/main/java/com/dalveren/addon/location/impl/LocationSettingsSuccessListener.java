/*
 * Google Play services success listener that asks the handler's location service to check the
 * location again for the stored activity. It passes true as the second argument.
 */
package com.dalveren.addon.location.impl;

import android.app.Activity;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationSettingsSuccessListener<TResult> implements OnSuccessListener {
    public final LocationSettingsHandler handler;
    public final Activity activity;

    public LocationSettingsSuccessListener(LocationSettingsHandler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The raw OnSuccessListener delivers an Object, so any result that is not a
        // LocationSettingsResponse throws ClassCastException here before the check runs.
        LocationSettingsResponse response = (LocationSettingsResponse) result;
        this.handler.locationService.checkLocation(this.activity, true);
    }
}
