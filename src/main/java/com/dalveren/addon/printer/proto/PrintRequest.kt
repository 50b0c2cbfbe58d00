package com.dalveren.addon.printer.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** The document to print (a URL or file path) and the print job's name. */
data class PrintRequest(
    @SerializedName("url") val url: String?,
    @SerializedName("jobName") val jobName: String?
) : ProtoBase()
