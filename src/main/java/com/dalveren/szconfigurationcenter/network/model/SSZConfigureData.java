package com.dalveren.szconfigurationcenter.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The config's own settings: how long a fetched config stays fresh (ms).
 */
public class SSZConfigureData {
    @SerializedName("update_interval")
    private long updateInterval;

    public long getUpdateInterval() {
        return updateInterval;
    }
}
