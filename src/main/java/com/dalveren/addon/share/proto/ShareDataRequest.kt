package com.dalveren.addon.share.proto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** What to share (free JSON), and the app to share it to. */
data class ShareDataRequest(
    @SerializedName("sharingAppID") val sharingAppID: String?,
    @SerializedName("sharingData") val sharingData: JsonObject?
) : ProtoBase()
