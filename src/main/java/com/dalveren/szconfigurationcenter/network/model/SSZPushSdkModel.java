package com.dalveren.szconfigurationcenter.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Push/pull stream SDK settings.
 */
public class SSZPushSdkModel {
    @SerializedName("quality_configs")
    private java.util.List<SSZQualityConfig> qualityConfigs;
    @SerializedName("extend")
    private SSZPushSdkExtendModel extend;

    public java.util.List<SSZQualityConfig> getQualityConfigs() {
        return qualityConfigs;
    }

    public SSZPushSdkExtendModel getExtend() {
        return extend;
    }
}
