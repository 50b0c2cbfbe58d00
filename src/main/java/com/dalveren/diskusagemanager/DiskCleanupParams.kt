/*
 * Holds the collaborators and mutable state that an early cleanup run reads, so that one object
 * can be handed to EarlyCleanupCoroutine.
 */
package com.dalveren.diskusagemanager

import com.dalveren.diskusagemanager.config.CleanupConfig
import com.dalveren.diskusagemanager.datastore.StorageInfoStore
import com.dalveren.diskusagemanager.util.BackgroundExecutor
import com.dalveren.diskusagemanager.util.DiskUsageMetricsReporter
import com.dalveren.diskusagemanager.util.FeatureFileMapping
import com.dalveren.diskusagemanager.util.MetricRecorder
import kotlinx.coroutines.Job

class DiskCleanupParams(
    val backgroundExecutor: BackgroundExecutor,
    val callbacks: MutableList<DiskUsageManager.DiskCleanUpCallback> = ArrayList(),
    val diskCleanupMetricWriter: MetricRecorder,
    val diskUsageMetricsReporter: DiskUsageMetricsReporter,
    val featureToFilesMappingManager: FeatureFileMapping,
    val diskUsageManagerStore: StorageInfoStore,
    val cleanupConfig: CleanupConfig,
    val cleanupIntervalValidator: CleanUpPolicy,
) {
  /**
   * Read once per callback before its cleanup and again after it; while this is null, no sizes are
   * cached and the metric writer gets a null provider.
   */
  var sizeProvider: ((String) -> Long?)? = null
  var cleanupJob: Job? = null
}
