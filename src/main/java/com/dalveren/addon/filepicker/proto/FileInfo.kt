package com.dalveren.addon.filepicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** A picked file: its file URI and size in bytes. */
data class FileInfo(
    @SerializedName("uri")
    val uri: String,
    @SerializedName("size")
    val size: Long
) : ProtoBase()
