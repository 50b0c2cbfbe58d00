package com.dalveren.addon.modeldownloader.proto

import com.dalveren.addon.common.ProtoBase
import com.google.gson.annotations.SerializedName

/** The payload of an answer: a path (or key), or model file paths by name. */
class ResponseData(
    @SerializedName("filepath")
    val filepath: String? = null,
    @SerializedName("map")
    val map: Map<String, String>? = null
) : ProtoBase()
