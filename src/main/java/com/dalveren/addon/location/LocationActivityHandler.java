/*
 * Declares the activity-bound location operations: a synchronous read of the last location, a
 * request whose outcome goes to a LocationCallback, and an onActivityResult hook taking the
 * Activity method's arguments.
 */
package com.dalveren.addon.location;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.location.proto.GetCachedLocationResponse;
import com.dalveren.addon.location.proto.LocationCallback;
import com.dalveren.addon.permissions.PermissionProvider;

public interface LocationActivityHandler {

    GetCachedLocationResponse getLastLocation();

    void requestLocation(Activity activity, PermissionProvider permissionProvider, boolean isOnBackground, boolean prompt, LocationCallback callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
