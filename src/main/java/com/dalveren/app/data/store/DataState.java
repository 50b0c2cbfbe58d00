/*
 * Value type pairing an enabled flag with a data version, where equality and hashing use both
 * fields.
 */
package com.dalveren.app.data.store;

public final class DataState {
    public boolean enabled;
    public long dataVersion;

    /**
     * Defaults to enabled with version 0.
     */
    public DataState() {
        this(true, 0L);
    }


    public DataState(boolean enabled, long dataVersion) {
        this.enabled = enabled;
        this.dataVersion = dataVersion;
    }

    /**
     * Equal when it is the same object, or another DataState with the same flag and version.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DataState) {
                DataState dataState = (DataState) other;
                if (this.enabled == dataState.enabled && this.dataVersion == dataState.dataVersion) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int enabledHash = this.enabled ? 1 : 0;
        // The flag contributes 1 or 0, times 31, plus the version's hash; e.g. enabled with
        // version 5 gives 31 + 5 = 36.
        return ((enabledHash != 0 ? 1 : enabledHash) * 31) + Long.hashCode(this.dataVersion);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("DataState(enabled=");
        builder.append(this.enabled);
        builder.append(", dataVersion=");
        builder.append(this.dataVersion);
        builder.append(")");
        return builder.toString();
    }
}
