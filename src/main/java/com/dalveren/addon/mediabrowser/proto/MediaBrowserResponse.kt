package com.dalveren.addon.mediabrowser.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.ProtoBase

/** The browser's answer: where it was left (shown index, video state) or, with code 1, why it didn't open or gave no result. */
data class MediaBrowserResponse(
    @SerializedName("currentIndex") val currentIndex: Int?,
    @SerializedName("isPlaying") val isPlaying: Boolean?,
    @SerializedName("curTime") val curTime: Int?,
    @SerializedName("isMuted") val isMuted: Boolean?,
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val msg: String
) : ProtoBase()
