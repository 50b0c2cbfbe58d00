/*
 * Gson-serialized result of a location request carrying a status, coordinates and an error code,
 * built through a bitmask constructor that can zero chosen fields.
 */
package com.dalveren.addon.location.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.ProtoBase;

public final class LocationResponse extends ProtoBase {
    @SerializedName("status")
    private final int status;
    @SerializedName("latitude")
    private final double latitude;
    @SerializedName("longitude")
    private final double longitude;
    @SerializedName("error")
    private final int error;

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public LocationResponse(int status, double latitude, double longitude, int error, int defaultsMask) {
        // Bits 1, 2, 4 and 8 map to status, latitude, longitude and error. For example, mask 6
        // keeps status and error but zeroes both coordinates.
        if ((defaultsMask & 1) != 0) {
            status = 0;
        }
        if ((defaultsMask & 2) != 0) {
            latitude = 0.0D;
        }
        if ((defaultsMask & 4) != 0) {
            longitude = 0.0D;
        }
        if ((defaultsMask & 8) != 0) {
            error = 0;
        }
        this.status = status;
        this.latitude = latitude;
        this.longitude = longitude;
        this.error = error;
    }

    public LocationResponse() {
        // Mask 15 sets all four bits, so every field ends up zero whatever the arguments are.
        this(0, 0.0D, 0.0D, 0, 15);
    }
}
