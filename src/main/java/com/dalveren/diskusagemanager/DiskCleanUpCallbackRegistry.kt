/*
 * Holds cleanup callbacks in three groups: early callbacks, file callbacks, and one default
 * callback per feature name built from directory lists. getAllCallbacks returns file callbacks
 * followed by feature callbacks in a new list. Early callbacks are kept apart and returned as the
 * live mutable list, so callers can change it. Repeated directory registrations for the same
 * feature are merged into one callback.
 */
package com.dalveren.diskusagemanager

import com.dalveren.diskusagemanager.util.DefaultCleanUpCallback

internal class DiskCleanUpCallbackRegistry : DiskCleanUpRegistry {
    private val earlyCallbacks = mutableListOf<DiskUsageManager.DiskCleanUpCallback>()
    private val fileCallbacks = mutableListOf<DiskUsageManager.DiskCleanUpCallback>()
    private val featureCallbacks = HashMap<String, DiskUsageManager.DiskCleanUpCallback>()

    override fun addEarlyCallbacks(callbacks: List<DiskUsageManager.DiskCleanUpCallback>) {
        earlyCallbacks.addAll(callbacks)
    }

    override fun addFileCallback(callback: DiskUsageManager.DiskCleanUpCallback) {
        fileCallbacks.add(callback)
    }

    override fun getAllCallbacks(): List<DiskUsageManager.DiskCleanUpCallback> =
        fileCallbacks + featureCallbacks.values

    override fun getEarlyCallbacks(): MutableList<DiskUsageManager.DiskCleanUpCallback> =
        earlyCallbacks

    override fun addFeatureDirectories(
        featureName: String,
        filesOrDirectories: MutableList<String>,
    ) {
        // On a repeat registration, the feature's callback is replaced by one whose directories
        // are the old ones plus the new ones, with duplicates removed. For example, [a, b] and
        // then [b, c] gives [a, b, c].
        if (featureCallbacks[featureName] == null) {
            featureCallbacks[featureName] = DefaultCleanUpCallback(
                featureName = featureName,
                filesOrDirectories = filesOrDirectories,
            )
        } else {
            val existingFeature = featureCallbacks[featureName]
            featureCallbacks[featureName] = DefaultCleanUpCallback(
                featureName = featureName,
                filesOrDirectories = (existingFeature!!.directories + filesOrDirectories).distinct(),
            )
        }
    }
}
