package com.dalveren.addon.mediabrowser.proto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.mediabrowser.proto.legacy.LegacyMediaBrowserRequest

/** The media to browse (images and videos), the one shown first and whether videos start muted. */
data class MediaBrowserRequest(
    @SerializedName("mediaList") val mediaList: List<Media>?,
    @SerializedName("currentIndex") val currentIndex: Int = 0,
    @SerializedName("isMuted") val isMuted: Boolean = true
) : ProtoBase() {

    /** One image or video; type 0 is an image, 1 a video (whose source is imageUrl). */
    data class Media(
        @SerializedName("type") val type: Int = 0,
        @SerializedName("imageUrl") val imageUrl: String = "",
        @SerializedName("thumbnailUrl") val thumbnailUrl: String? = null,
        @SerializedName("duration") val duration: Int = 0,
        @SerializedName("extra") val extra: JsonElement? = null
    ) {
        val isVideo: Boolean
            get() = type == 1
    }

    val hasMediaList: Boolean
        get() = !mediaList.isNullOrEmpty()

    val hasValidMediaType: Boolean
        get() = mediaList.orEmpty().all { it.type == 0 || it.type == 1 }

    companion object {
        /** The request a page's older call stands for; null when it names no media. */
        @JvmStatic
        fun fromLegacy(legacy: LegacyMediaBrowserRequest?): MediaBrowserRequest? {
            val urls = legacy?.imageUrls?.filterNotNull()
            if (urls.isNullOrEmpty()) {
                return null
            }
            return MediaBrowserRequest(urls.map { Media(imageUrl = it) }, (legacy.selectedIndex ?: 0).coerceIn(0, urls.size - 1))
        }
    }
}
