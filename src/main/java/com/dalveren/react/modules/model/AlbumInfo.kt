package com.dalveren.react.modules.model

/** One album (a media store bucket, or "all" for every image), newest image first. */
data class AlbumInfo(
    val id: String,
    val albumName: String,
    val images: List<ImageInfo>
)
