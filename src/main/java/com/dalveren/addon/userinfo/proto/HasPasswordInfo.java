/*
 * Value object carrying one integer hasPassword flag for serialization; equals and hashCode both
 * depend only on that value.
 */
package com.dalveren.addon.userinfo.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.ProtoBase;

public final class HasPasswordInfo extends ProtoBase {
    @SerializedName("hasPassword")
    private final int hasPassword;

    /**
     * The no-argument form sets the flag to 0.
     */
    public HasPasswordInfo() {
        this(0);
    }

    public HasPasswordInfo(int hasPassword) {
        this.hasPassword = hasPassword;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof HasPasswordInfo) {
                HasPasswordInfo other = (HasPasswordInfo)o;
                if (this.hasPassword == other.hasPassword) {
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
        // The flag itself is the hash, which matches equals because equal objects hold the same
        // int.
        return this.hasPassword;
    }

    @Override
    public String toString() {
        return "HasPasswordInfo(hasPassword=" + this.hasPassword + ')';
    }
}
