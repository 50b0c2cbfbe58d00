package com.dalveren.addon.share.proto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** The panel's title and the data each sharing app gets. */
data class ShowSharingPanelRequest(
    @SerializedName("title") val title: String?,
    @SerializedName("sharingData") val sharingData: JsonObject?
) : ProtoBase()
