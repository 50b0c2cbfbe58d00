package com.dalveren.diskusagemanager.data

/**
 * fileList is matched by exact path to supply each directory's size.
 */
data class StorageInfo(
    val appInternalFolderSize: Long,
    val appExternalFolderSize: Long,
    val appInstalledFolderSize: Long,
    val appUsedDiskSize: Long,
    val availableDiskSize: Long,
    val totalDiskSize: Long,
    val fileList : List<FileItem>,
)
