/*
 * Builds one cleanup Metric for a directory from its before and after sizes and appends it to the
 * feature's list in the cleanup store, where the reporter later collects it.
 */
package com.dalveren.diskusagemanager.util

import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.diskusagemanager.data.FolderInfo
import com.dalveren.diskusagemanager.data.Metric
import com.dalveren.diskusagemanager.datastore.CleanUpDataStore

class MetricRecorder(private val cleanupMetricsStore: CleanUpDataStore) {
    fun recordMetric(
        featureName: String,
        directory: String,
        originalSize: Long?,
        newSize: ((String) -> Long?)?,
        costInMs: Long,
        cleanupReason: CleanupReason
    ) {
        val beforeSize = newSize?.invoke(directory) ?: 0L
        val recordBeforeSize = originalSize ?: 0L
        // Missing sizes count as 0. An original size of 500 with a new size of 120 gives 380
        // freed, and with no size function it gives 500.
        val spaceTaken = recordBeforeSize - beforeSize
        val folderInfo =
            FolderInfo(recordBeforeSize, beforeSize, spaceTaken, costInMs)
        val metric = Metric(directory, folderInfo, cleanupReason.toString())
        // Adding at the end matters because the reporter removes reported entries from the front.
        cleanupMetricsStore.metricsByFeature[featureName]?.let {
            cleanupMetricsStore.metricsByFeature[featureName] = (it + metric).toList()
        } ?: run {
            cleanupMetricsStore.metricsByFeature[featureName] = listOf(metric)
        }
    }
}
