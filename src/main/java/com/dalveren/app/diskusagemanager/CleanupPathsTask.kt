/*
 * Resolves every directory of one mapping through the shared path converter and registers the
 * results under the mapping's feature name on the shared cleanup registry.
 */
package com.dalveren.app.diskusagemanager

import com.dalveren.diskusagemanager.data.Mapping

class CleanupPathsTask(private val cleanupItem : Mapping) : () -> Unit {
    override fun invoke() {
        DiskUsageManagerUtil.diskUsageService.addFeatureDirectories(cleanupItem.featureName,
            cleanupItem.directories.map {
                DiskUsageManagerUtil.pathConverter.resolvePath(it)
            }.toMutableList()
        )
    }
}
