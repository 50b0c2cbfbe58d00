package com.dalveren.diskusagemanager

/**
 * Collects the cleanup callbacks of the features before the manager runs them.
 */
interface DiskCleanUpRegistry {
    fun addEarlyCallbacks(callbacks: List<DiskUsageManager.DiskCleanUpCallback>)

    fun addFileCallback(callback: DiskUsageManager.DiskCleanUpCallback)

    fun getAllCallbacks(): List<DiskUsageManager.DiskCleanUpCallback>

    fun getEarlyCallbacks(): MutableList<DiskUsageManager.DiskCleanUpCallback>

    fun addFeatureDirectories(featureName: String, filesOrDirectories: MutableList<String>)
}
