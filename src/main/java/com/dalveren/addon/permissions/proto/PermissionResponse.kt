package com.dalveren.addon.permissions.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** A special permission's state: 0 granted, 1 denied, 2 unknown permission. */
data class PermissionResponse(
    @SerializedName("status") val status: Int
) : ProtoBase()
