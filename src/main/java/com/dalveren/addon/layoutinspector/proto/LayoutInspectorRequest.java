/*
 * Holds two request fields that Gson fills from JSON by their serialized names. The getters return
 * them as stored, so either may be null when absent from the input.
 */
package com.dalveren.addon.layoutinspector.proto;

import com.google.gson.annotations.SerializedName;

public final class LayoutInspectorRequest {

    @SerializedName("fileName")
    private String fileName;

    @SerializedName("shouldReturnLayoutResult")
    private Boolean shouldReturnLayoutResult;

    public final String getFileName() {
        return this.fileName;
    }

    public final Boolean getShouldReturnLayoutResult() {
        return this.shouldReturnLayoutResult;
    }
}
