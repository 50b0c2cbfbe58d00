package com.dalveren.addon.modeldownloader.proto

import com.dalveren.addon.common.ProtoBase
import com.google.gson.annotations.SerializedName

/** A model download add-on answer: a status code (200 success), its payload and a message. */
class ApiResponse(
    @SerializedName("status")
    val status: Int,
    @SerializedName("data")
    val data: Any?,
    @SerializedName("message")
    val message: String?
) : ProtoBase()
