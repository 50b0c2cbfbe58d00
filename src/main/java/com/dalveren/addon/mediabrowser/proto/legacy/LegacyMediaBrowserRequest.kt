package com.dalveren.addon.mediabrowser.proto.legacy

import com.google.gson.annotations.SerializedName

/** A page's older media browser call: image URLs and the index shown first. */
data class LegacyMediaBrowserRequest(
    @SerializedName("imageUrls") val imageUrls: List<String?>?,
    @SerializedName("selectedIndex") val selectedIndex: Int?
)
