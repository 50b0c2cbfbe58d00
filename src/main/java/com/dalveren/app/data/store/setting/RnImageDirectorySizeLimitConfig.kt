package com.dalveren.app.data.store.setting

import com.google.gson.annotations.SerializedName

/**
 * Bytes the React Native image folder may take before its least recently used images are removed,
 * per screen density folder; unset sets no limit.
 */
data class RnImageDirectorySizeLimitConfig(
    @SerializedName("mdpi") val mdpi: Long = Long.MAX_VALUE,
    @SerializedName("hdpi") val hdpi: Long = Long.MAX_VALUE,
    @SerializedName("xhdpi") val xhdpi: Long = Long.MAX_VALUE,
    @SerializedName("xxhdpi") val xxhdpi: Long = Long.MAX_VALUE
)
