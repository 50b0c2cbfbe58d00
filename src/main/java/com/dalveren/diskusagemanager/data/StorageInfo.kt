package com.dalveren.diskusagemanager.data

/**
 * fileList is matched by exact path to supply each directory's size.
 */
data class StorageInfo(
    val appInternalSize: Long,
    val appExternalSize: Long,
    val appDataSize: Long,
    val appUsedTotalSize: Long,
    val totalAvailableSize: Long,
    val totalStorageSize: Long,
    val fileList : List<FileItem>,
)

/**
 * The name the app's storage summaries use for [StorageInfo].
 */
typealias StorageInfo2 = StorageInfo
