package com.dalveren.addon.permissions.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** The permissions to ask for, the text shown when one is denied, and the background-location text. */
data class PermissionRequestData(
    @SerializedName("permissions") val permissions: List<String>?,
    @SerializedName("explanation") val explanation: String? = null,
    @SerializedName("backgroundMessage") val backgroundMessage: String? = null
) : ProtoBase()
