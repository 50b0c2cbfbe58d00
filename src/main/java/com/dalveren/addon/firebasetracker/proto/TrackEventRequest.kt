package com.dalveren.addon.firebasetracker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** A page's tracking call: the URL of the page it tracks. */
data class TrackEventRequest(
    @SerializedName("url") val url: String?
) : ProtoBase()
