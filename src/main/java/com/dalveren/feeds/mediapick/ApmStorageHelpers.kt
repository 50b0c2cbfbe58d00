package com.dalveren.feeds.mediapick

fun com.dalveren.luban.module.storage.data.StorageInfo.toStorageSummaryInfo(): com.dalveren.luban.api.storage.data.StorageSummaryInfo {
    val commonInfo = com.dalveren.luban.common.model.common.CommonInfo()
    val summary = com.dalveren.luban.api.storage.data.StorageSummaryInfo()
    val bytesPerMb = 1048576L
    // MB values are converted to bytes, so 64 MB becomes 67,108,864.
    summary.totalDiskSize = commonInfo.totalStorageMB * bytesPerMb
    summary.availableDiskSize = commonInfo.availableStorageSizeMB * bytesPerMb
    summary.appUsedDiskSize = totalSize
    summary.appInternalSize = internalSize
    summary.appExternalSize = externalSize
    summary.appInstalledSize = installSize
    summary.fileList = allFolders
    return summary
}
