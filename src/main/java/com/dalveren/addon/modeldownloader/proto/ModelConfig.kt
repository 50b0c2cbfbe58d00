package com.dalveren.addon.modeldownloader.proto

import com.dalveren.addon.common.ProtoBase
import com.google.gson.annotations.SerializedName

/** The paths of one model's files: the model itself, its licence and its config. */
class ModelConfig(
    @SerializedName("model")
    val model: String?,
    @SerializedName("license")
    val license: String?,
    @SerializedName("config")
    val config: String?
) : ProtoBase()
