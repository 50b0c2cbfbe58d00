package com.dalveren.addon.location.bridge.web;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

import com.dalveren.addon.location.LocationCache;
import com.dalveren.addon.location.proto.GetCachedLocationResponse;
import com.dalveren.addon.location.proto.GetLocationRequest;
import com.dalveren.addon.location.proto.LocationResponse;
import com.dalveren.addon.permissions.PermissionProvider;
import com.dalveren.addon.permissions.proto.PermissionRequest;
import com.dalveren.addon.permissions.proto.PermissionRequestData;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;
import com.ixtefen.location.LocationService;

import java.util.Collections;
import java.util.List;

/**
 * Gets the device's location for the page: asks for the location permission first, then answers
 * with the latest known location (and caches it for the cache bridge), or tells the page that the
 * location service is off or that no location could be had.
 */
public final class LocationPermissionWebBridge extends BaseBridgeModule<GetLocationRequest, LocationResponse> {
    /** The page's context is no screen, so no permission can be asked for. */
    public static final int ERROR_NO_ACTIVITY = 1;
    public static final int ERROR_PERMISSION_DENIED = 2;
    /** The service is on but the device knows no location yet. */
    public static final int ERROR_NO_LOCATION = 3;

    public final LocationCache cache;
    public final PermissionProvider permissionProvider;

    public LocationPermissionWebBridge(Context context, LocationCache cache, PermissionProvider permissionProvider) {
        super(context, GetLocationRequest.class, LocationResponse.class);
        this.cache = cache;
        this.permissionProvider = permissionProvider;
    }

    @Override
    public String getModuleName() {
        return "getLocation";
    }

    @Override
    public void onBridgeCalled(GetLocationRequest request) {
        WebLocationCallback callback = new WebLocationCallback(webPromise);
        List<String> location = Collections.singletonList("location");
        // A granted permission is answered at once; else the user is asked, from the page's screen.
        permissionProvider.requestPermissions(context, new PermissionRequest(location, null),
                (granted, permissionState, popupTapAction) -> {
                    if (isGranted(granted)) {
                        answerLocation(callback);
                    } else if (context instanceof Activity) {
                        permissionProvider.requestPermission((Activity) context,
                                new PermissionRequestData(location, null, null),
                                (grantResults, state, tapAction) -> {
                                    if (isGranted(grantResults)) {
                                        answerLocation(callback);
                                    } else {
                                        callback.onError(ERROR_PERMISSION_DENIED);
                                    }
                                });
                    } else {
                        callback.onError(ERROR_NO_ACTIVITY);
                    }
                });
    }

    private static boolean isGranted(List<Boolean> results) {
        return results != null && !results.isEmpty() && Boolean.TRUE.equals(results.get(0));
    }

    /** Answers with the device's latest known location and caches it. */
    private void answerLocation(WebLocationCallback callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !LocationManagerCompat.isLocationEnabled(manager)) {
            callback.onNoLocationService();
            return;
        }
        Location location = LocationService.LocationPool.getInstance().getLocation();
        if (location == null) {
            callback.onError(ERROR_NO_LOCATION);
            return;
        }
        cache.cacheLocation(new GetCachedLocationResponse(location.getLongitude(), location.getLatitude(),
                location.getTime()));
        callback.onLocation(location.getLatitude(), location.getLongitude());
    }
}
