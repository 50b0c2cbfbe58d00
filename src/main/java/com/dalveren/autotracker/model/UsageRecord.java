/*
 * Gson model for a usage record: a JSON object with usage_id, info and timestamp keys fills these
 * fields, and only info and timestamp have getters.
 */
package com.dalveren.autotracker.model;

import com.google.gson.annotations.SerializedName;

public class UsageRecord {

    @SerializedName("usage_id")
    private int usageId;

    @SerializedName("info")
    private UsageInfo info;

    @SerializedName("timestamp")
    private long timestamp;

    public UsageInfo getInfo() {
        return this.info;
    }

    public long getTimestamp() {
        return this.timestamp;
    }
}
