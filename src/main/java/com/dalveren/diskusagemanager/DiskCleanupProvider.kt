package com.dalveren.diskusagemanager

/**
 * A feature's cleanup callbacks, found through the service router: those run by the launch
 * cleanup and those run by the early cleanup.
 */
interface DiskCleanupProvider {
    fun getCleanupCallbacks(): List<DiskUsageManager.DiskCleanUpCallback>

    fun getEarlyCleanupCallbacks(): List<DiskUsageManager.DiskCleanUpCallback>
}
