package com.dalveren.app.web.protocol

/**
 * The picture an image search edits: its id, its full-size URI, the search's bounding box as left,
 * top, width and height, the scale it was shown at, and whether it came from the search hint.
 */
data class ImageSearchData(
    val imageId: String?,
    val bigImageUri: String?,
    val boundBox: IntArray,
    val scale: Float,
    val isFromHint: Boolean,
)
