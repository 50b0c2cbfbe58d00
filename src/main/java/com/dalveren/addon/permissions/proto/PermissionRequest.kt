package com.dalveren.addon.permissions.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** The permissions to check, by add-on name, and the page's options for the request. */
data class PermissionRequest(
    @SerializedName("permissions") val permissions: List<String>?,
    @SerializedName("options") val options: String? = null
) : ProtoBase()
