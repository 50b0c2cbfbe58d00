/*
 * Value object that wraps one boolean login flag for serialization; two instances are equal
 * exactly when their flags match.
 */
package com.dalveren.addon.userinfo.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.ProtoBase;

public final class IsLoggedInInfo extends ProtoBase {
    @SerializedName("isLoggedIn")
    private final boolean isLoggedIn;

    /**
     * The no-argument form means not logged in.
     */
    public IsLoggedInInfo() {
        this(false);
    }

    public IsLoggedInInfo(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof IsLoggedInInfo) {
                IsLoggedInInfo other = (IsLoggedInInfo)o;
                if (this.isLoggedIn == other.isLoggedIn) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is 1 for true and 0 for false, so equal instances always share a hash.
        byte result = (byte)(this.isLoggedIn ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "IsLoggedInInfo(isLoggedIn=" + this.isLoggedIn + ')';
    }
}
