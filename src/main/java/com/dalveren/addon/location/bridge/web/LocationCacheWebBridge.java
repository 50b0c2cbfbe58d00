package com.dalveren.addon.location.bridge.web;

import android.content.Context;

import com.dalveren.addon.location.LocationCache;
import com.dalveren.addon.location.proto.GetCachedLocationResponse;
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule;

/**
 * Answers the page with the last location the app cached, without asking for a new one; null when
 * none is cached yet.
 */
public final class LocationCacheWebBridge extends BaseBridgeModule<Void, GetCachedLocationResponse> {
    public final LocationCache cache;

    public LocationCacheWebBridge(Context context, LocationCache cache) {
        super(context, Void.class, GetCachedLocationResponse.class);
        this.cache = cache;
    }

    @Override
    public String getModuleName() {
        return "getCachedLocation";
    }

    @Override
    public void onBridgeCalled(Void request) {
        sendResponse(cache.getCachedLocation());
    }
}
