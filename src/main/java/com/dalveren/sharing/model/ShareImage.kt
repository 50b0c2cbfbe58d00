package com.dalveren.sharing.model

import com.google.gson.annotations.SerializedName

/** An image to share, given by URL (or local path) or as Base64 data. */
class ShareImage(
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("imageBase64") val imageBase64: String? = null
)
