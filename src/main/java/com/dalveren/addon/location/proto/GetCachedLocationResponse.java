/*
 * Immutable location snapshot of longitude, latitude and timestamp. Gson serializes the fields
 * under those names, and equality compares all three by value.
 */
package com.dalveren.addon.location.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.ProtoBase;

public final class GetCachedLocationResponse extends ProtoBase {
    @SerializedName("longitude")
    private final double longitude;
    @SerializedName("latitude")
    private final double latitude;
    @SerializedName("timestamp")
    private final long timestamp;

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Argument order is longitude before latitude, the reverse of the LocationResponse
     * constructor, so callers must not swap them.
     */
    public GetCachedLocationResponse(double longitude, double latitude, long timestamp) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GetCachedLocationResponse) {
                GetCachedLocationResponse other = (GetCachedLocationResponse) o;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This
                // matches the bit-based hashCode, so equal objects always hash alike.
                if (Double.compare(this.longitude, other.longitude) == 0 && Double.compare(this.latitude, other.latitude) == 0 && this.timestamp == other.timestamp) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long longitudeBits = Double.doubleToLongBits(this.longitude);
        long latitudeBits = Double.doubleToLongBits(this.latitude);
        long time = this.timestamp;
        // Each 64-bit value is folded to 32 bits by XOR of its halves, then combined as (lon*31 +
        // lat)*31 + time. For example, all fields 0 hash to 0.
        return ((int) (longitudeBits ^ longitudeBits >>> 32) * 31
                + (int) (latitudeBits ^ latitudeBits >>> 32)) * 31 + (int) (time ^ time >>> 32);
    }

    @Override
    public String toString() {
        return "GetCachedLocationResponse(longitude=" + this.longitude + ", latitude=" + this.latitude
                + ", timestamp=" + this.timestamp + ")";
    }
}
