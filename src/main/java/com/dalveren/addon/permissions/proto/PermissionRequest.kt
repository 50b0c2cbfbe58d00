package com.dalveren.addon.permissions.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** The permissions to check, by add-on name. */
data class PermissionRequest(
    @SerializedName("permissions") val permissions: List<String>?
) : ProtoBase()
