package com.dalveren.app.data.store;

import com.google.gson.annotations.SerializedName;

/**
 * What the region's build offers, as RegionConfigStore keeps it: whether the follow timeline is
 * hidden, and whether this is the full build (with shopping features such as the chat cart).
 */
public class RegionConfig {
    @SerializedName("hide_timeline")
    public boolean hideTimeline;

    @SerializedName("full_build")
    public boolean fullBuild = true;

    public boolean hideTimeline() {
        return hideTimeline;
    }

    public boolean isFullBuild() {
        return fullBuild;
    }
}
