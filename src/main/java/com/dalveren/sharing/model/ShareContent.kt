package com.dalveren.sharing.model

import com.google.gson.annotations.SerializedName

/** What a share carries (parsed from the JS share data): text, a link, images or a video. */
class ShareContent(
    @SerializedName("text") val text: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("subject") val subject: String? = null,
    @SerializedName("images") val images: List<ShareImage>? = null,
    @SerializedName("videoUrl") val videoUrl: String? = null
) {
    /** The text with the link after it, as one message. */
    fun message(): String? = listOfNotNull(text?.takeIf { it.isNotBlank() }, link?.takeIf { it.isNotBlank() })
        .joinToString("\n").takeIf { it.isNotEmpty() }

    fun hasMedia(): Boolean = !images.isNullOrEmpty() || !videoUrl.isNullOrBlank()
}
