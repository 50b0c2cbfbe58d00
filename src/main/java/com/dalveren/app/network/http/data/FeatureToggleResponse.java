package com.dalveren.app.network.http.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The toggles of the asked user; null when the reply has no "data" key.
 */
public class FeatureToggleResponse extends BaseResponse {
    @SerializedName("data")
    private List<FeatureToggle> data;

    public final List<FeatureToggle> getData() {
        return this.data;
    }
}
