/*
 * Sends location outcomes to the web side as LocationResponse objects through a BridgeResponder. A
 * null responder turns every method into a silent no-op.
 */
package com.dalveren.addon.location.bridge.web;

import com.dalveren.addon.location.proto.LocationCallback;
import com.dalveren.addon.location.proto.LocationResponse;
import com.dalveren.web.sdk.bridge.internal.BridgeResponder;

public final class WebLocationCallback implements LocationCallback {
    public final BridgeResponder responder;

    public WebLocationCallback(BridgeResponder responder) {
        this.responder = responder;
    }

    @Override
    public void onLocation(double latitude, double longitude) {
        BridgeResponder responder = this.responder;
        if (responder != null) {
            // Mask 8 zeroes the error, sending status 1 plus the coordinates.
            responder.respond(new LocationResponse(1, latitude, longitude, 0, 8));
        }
    }

    @Override
    public void onNoLocationService() {
        BridgeResponder responder = this.responder;
        if (responder != null) {
            // Mask 14 zeroes the coordinates and the error, so only status 2 is sent. The React
            // callback sends status 0 and error 4101 for this case.
            responder.respond(new LocationResponse(2, 0.0D, 0.0D, 0, 14));
        }
    }

    @Override
    public void onError(int error) {
        BridgeResponder responder = this.responder;
        if (responder != null) {
            // Mask 6 zeroes the coordinates and keeps the code, e.g. onError(5) sends status 0 and
            // error 5.
            responder.respond(new LocationResponse(0, 0.0D, 0.0D, error, 6));
        }
    }
}
