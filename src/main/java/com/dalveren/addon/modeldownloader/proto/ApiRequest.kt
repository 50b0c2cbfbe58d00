package com.dalveren.addon.modeldownloader.proto

import com.dalveren.addon.common.ProtoBase
import com.google.gson.annotations.SerializedName

/** A model download add-on call: which models (region, product line, type, version) and how. */
class ApiRequest : ProtoBase() {
    @SerializedName("appnameRegion")
    var appnameRegion: String? = null

    @SerializedName("productLine")
    var productLine: String? = null

    @SerializedName("modelType")
    var modelType: String? = null

    @SerializedName("version")
    var version: String? = null

    @SerializedName("variant")
    var variant: String? = null

    @SerializedName("removeAll")
    var removeAll: Boolean? = null

    @SerializedName("cdnUrl")
    var cdnUrl: String? = null

    @SerializedName("configLoadTimeoutMs")
    var configLoadTimeoutMs: Long? = null

    @SerializedName("downloadTimeoutMs")
    var downloadTimeoutMs: Long? = null

    @SerializedName("payloadIntervalTimeoutMs")
    var payloadIntervalTimeoutMs: Long? = null
}
