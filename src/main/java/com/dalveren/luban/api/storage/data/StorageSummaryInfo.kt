package com.dalveren.luban.api.storage.data

/**
 * Sizes default to 0, unlike PayloadItem whose unset sizes are -1.
 */
data class StorageSummaryInfo(
    var totalDiskSize: Long = 0,
    var availableDiskSize: Long = 0,
    var appUsedDiskSize: Long = 0,
    var appInternalSize: Long = 0,
    var appExternalSize: Long = 0,
    var appInstalledSize: Long = 0,
    var fileList: List<PayloadItem> = emptyList(),
)
