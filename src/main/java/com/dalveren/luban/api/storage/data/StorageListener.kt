package com.dalveren.luban.api.storage.data

/** Told the app's disk usage each time the storage monitor has collected it. */
fun interface StorageListener {
    fun onStorageInfo(info: StorageSummaryInfo)
}
