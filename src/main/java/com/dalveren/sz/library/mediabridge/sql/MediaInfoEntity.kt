package com.dalveren.sz.library.mediabridge.sql

/**
 * One picked media whose compression ended: the files a page uploads by its id.
 */
internal data class MediaInfoEntity(
    val id: String,
    val videoFilePath: String,
    val videoCoverFilePath: String?,
    val width: Int,
    val height: Int,
    val videoDuration: Long,
    val createTime: Long,
)
