/*
 * Turns location outcomes into JSON strings that resolve the promise held by a PromiseResolver.
 * Every outcome, errors included, resolves rather than rejects, so the JS side must read status
 * and error from the payload.
 */
package com.dalveren.addon.location.bridge.react;

import com.dalveren.addon.location.proto.LocationCallback;
import com.dalveren.addon.location.proto.LocationResponse;
import com.dalveren.navigator.JsonHolder;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

public final class ReactLocationCallback implements LocationCallback {
    public final PromiseResolver module;

    public ReactLocationCallback(PromiseResolver module) {
        this.module = module;
    }

    @Override
    public void onLocation(double latitude, double longitude) {
        PromiseResolver resolver = this.module;
        // Mask 8 forces error to 0, giving status 1 with the given coordinates.
        LocationResponse response = new LocationResponse(1, latitude, longitude, 0, 8);
        resolver.promise.resolve(JsonHolder.gson.toJson(response));
    }

    @Override
    public void onNoLocationService() {
        PromiseResolver resolver = this.module;
        // Mask 6 zeroes both coordinates, giving status 0 with the fixed error code 4101. The web
        // callback reports this case as status 2 instead.
        LocationResponse response = new LocationResponse(0, 0.0D, 0.0D, 4101, 6);
        resolver.promise.resolve(JsonHolder.gson.toJson(response));
    }

    @Override
    public void onError(int error) {
        PromiseResolver resolver = this.module;
        // Same shape as the no-service case but carrying the caller's code, e.g. onError(5) gives
        // status 0, error 5.
        LocationResponse response = new LocationResponse(0, 0.0D, 0.0D, error, 6);
        resolver.promise.resolve(JsonHolder.gson.toJson(response));
    }
}
