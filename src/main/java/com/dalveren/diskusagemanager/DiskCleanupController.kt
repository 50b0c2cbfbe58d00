package com.dalveren.diskusagemanager

import com.dalveren.diskusagemanager.config.CleanupConfig
import com.dalveren.diskusagemanager.data.StorageInfo
import com.dalveren.diskusagemanager.datastore.StorageInfoStore
import com.dalveren.diskusagemanager.util.BackgroundExecutor
import com.dalveren.diskusagemanager.util.DiskUsageMetricsReporter
import com.dalveren.diskusagemanager.util.FeatureFileMapping
import com.dalveren.diskusagemanager.util.MetricRecorder
import kotlinx.coroutines.Job

/**
 * Holds the shared cleanup dependencies; collectPathSizes fills a size map from a storage snapshot
 * or from a live provider.
 */
class DiskCleanupController(
    val cleanupConfig: CleanupConfig,
    val callbacks: MutableList<DiskUsageManager.DiskCleanUpCallback> = ArrayList(),
    val diskCleanupMetricWriter: MetricRecorder,
    val backgroundExecutor: BackgroundExecutor,
    val diskUsageMetricsReporter: DiskUsageMetricsReporter,
    val diskUsageManagerStore: StorageInfoStore,
    val featureToFilesMappingManager: FeatureFileMapping,
    val cleanupIntervalValidator: CleanUpPolicy,
) {

  var cleanupJob: Job? = null

  /**
   * Populate [targetMap] with folder sizes for each directory in [directories].
   *
   * When [storageInfo] is non-null, sizes are read from its file list. If a directory is not
   * present there, it is omitted.
   *
   * When [storageInfo] is null, [sizeProvider] is used instead. Negative sizes are skipped.
   */
  fun collectPathSizes(
      directories: List<String>,
      storageInfo: StorageInfo?,
      targetMap: HashMap<String, Long>,
      sizeProvider: ((String) -> Long?)?
  ) {
    // With no snapshot and no sizeProvider, targetMap is left unchanged.
    if (storageInfo == null) {
      for (dir in directories) {
        val size = sizeProvider?.invoke(dir)
        // Existing entries are overwritten. A directory with no usable size keeps whatever value
        // targetMap already had.
        if (size != null && size >= 0) targetMap[dir] = size
      }
    } else {
      for (dir in directories) {
        // Exact path match only. If the list holds duplicate paths, the first one wins.
        val item = storageInfo.fileList.firstOrNull { it.path == dir }
        val size = item?.diskSize
        if (size != null && size >= 0) targetMap[dir] = size
      }
    }
  }
}
