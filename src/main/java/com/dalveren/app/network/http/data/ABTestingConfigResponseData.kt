package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** The user's A/B test assignments: one config value per test layer, and their signature. */
class ABTestingConfigResponseData(
    @SerializedName("configs")
    val configs: List<LayerConfig>?,
    @SerializedName("signature")
    val signature: String?
) {
    class LayerConfig(
        @SerializedName("layer_name")
        val configName: String?,
        @SerializedName("config_value")
        val configValue: String?
    )
}
