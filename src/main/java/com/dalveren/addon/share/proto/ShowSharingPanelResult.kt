package com.dalveren.addon.share.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** The app the user chose (null when the panel was closed), and status 1 when shared. */
data class ShowSharingPanelResult(
    @SerializedName("status") val status: Int,
    @SerializedName("sharingAppID") val sharingAppID: String? = null,
    @SerializedName("errorMessage") val errorMessage: String? = null
) : ProtoBase()
