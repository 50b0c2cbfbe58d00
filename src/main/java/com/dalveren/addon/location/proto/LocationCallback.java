package com.dalveren.addon.location.proto;

/** Told once how a location request ended. */
public interface LocationCallback {
    void onLocation(double latitude, double longitude);

    /** The device's location service is off. */
    void onNoLocationService();

    void onError(int error);
}
