package com.dalveren.szconfigurationcenter.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Transcoding SDK settings.
 */
public class SSZConvertSdkModel {
    @SerializedName("extend")
    private String extend;

    public String getExtend() {
        return extend;
    }
}
