package com.dalveren.addon.youtubeaccount.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** The linked YouTube account. */
data class YoutubeAccountInfo(
    @SerializedName("email") val email: String?,
    @SerializedName("channelId") val channelId: String?
) : ProtoBase()
