package com.dalveren.intercomprotocol;

/**
 * A source of the device's location (the Play services or the HMS location task): asked once, it
 * hands its result to the callback.
 */
public interface LocationRequester {

    void requestLocation(Callback callback);

    /** Where a location request's result goes. */
    interface Callback {
    }
}
