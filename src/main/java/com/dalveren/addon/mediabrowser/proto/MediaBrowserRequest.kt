package com.dalveren.addon.mediabrowser.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.mediabrowser.proto.legacy.LegacyMediaBrowserRequest

/** The media to browse (image or video URLs) and the one shown first. */
data class MediaBrowserRequest(
    @SerializedName("mediaList") val mediaList: List<String>,
    @SerializedName("selectedIndex") val selectedIndex: Int = 0
) : ProtoBase() {
    companion object {
        /** The request a page's older call stands for; null when it names no media. */
        @JvmStatic
        fun fromLegacy(legacy: LegacyMediaBrowserRequest?): MediaBrowserRequest? {
            val urls = legacy?.imageUrls?.filterNotNull()
            if (urls.isNullOrEmpty()) {
                return null
            }
            return MediaBrowserRequest(urls, (legacy.selectedIndex ?: 0).coerceIn(0, urls.size - 1))
        }
    }
}
