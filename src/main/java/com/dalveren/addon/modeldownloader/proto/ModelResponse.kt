package com.dalveren.addon.modeldownloader.proto

import com.dalveren.addon.common.ProtoBase
import com.google.gson.annotations.SerializedName

/** The payload of an answer that names one model's files. */
class ModelResponse(
    @SerializedName("modelConfig")
    val modelConfig: ModelConfig
) : ProtoBase()
