package com.dalveren.diskusagemanager.data

import com.google.gson.annotations.SerializedName

/**
 * One folder's cleanup: its size before and after, the space freed (negative if it grew) and how
 * long the cleanup took.
 */
data class FolderInfo(
    @SerializedName("size_before") val sizeBefore: Long,
    @SerializedName("size_after") val sizeAfter: Long,
    @SerializedName("space_freed") val spaceFreed: Long,
    @SerializedName("cost_ms") val costInMs: Long,
)
