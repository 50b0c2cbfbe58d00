/*
 * Groups device and app storage totals with a per-path PayloadItem list; numbers default to zero
 * and the list to empty.
 */
package com.dalveren.luban.api.storage.data

data class StorageSummaryInfo(
    var totalStorageSize: Long = 0,
    var totalAvailableSize: Long = 0,
    var appUsedTotalSize: Long = 0,
    var appInternalSize: Long = 0,
    var appExternalSize: Long = 0,
    var appDataSize: Long = 0,
    var payloadList: List<PayloadItem> = emptyList(),
)
