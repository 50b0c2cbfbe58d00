package com.dalveren.shopeetracker.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The v3 event envelope: type "v3", the source and the info object that V3Formatter reads.
 */
class TrackingEventV3(
    @SerializedName("source") var source: String? = null,
    @SerializedName("info") var info: JsonObject? = null,
) {
    @SerializedName("type")
    val type: String = "v3"
}
