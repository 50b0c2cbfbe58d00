/*
 * Runs one early cleanup pass over every registered callback, gated by the cleanup policy against
 * the stored time of the last early cleanup. For each callback it caches the directory sizes, runs
 * the cleanup, times it and passes the sizes to the metric recorder. Afterwards it stores the run
 * time and reports metrics. Exceptions are logged rather than thrown.
 */
package com.dalveren.diskusagemanager

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.diskusagemanager.data.CleanupReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class EarlyCleanupCoroutine(
    private val coroutineScope: CoroutineScope,
    private val cleanupState: DiskCleanupParams
) {

  fun cleanup() {
    try {
      if (coroutineScope.isActive) {
        val lastEarlyCleanupTime =
            cleanupState.diskUsageManagerStore.store.getLong("last_early_cleanup_time")
        // Skips the whole pass, leaving the stored time unchanged, when the policy rejects the
        // interval since the last early cleanup.
        if (!cleanupState.cleanupIntervalValidator.shouldCleanUp(
            lastEarlyCleanupTime,
            cleanupState.cleanupConfig.minCleanupInterval,
            cleanupState.cleanupConfig.earlyCleanupInterval)) {
          AppLogger.log("[Disk Usage Manager] - Recently cleaned , cleanup skipped")
          return
        }

        // A running metrics job is cancelled before cleanup begins; report() is called again at
        // the end.
        if (cleanupState.diskUsageMetricsReporter.isRunning()) {
          cleanupState.diskUsageMetricsReporter.job?.cancel()
        }
        val sizeCache = HashMap<String, Long>()

        // Iterates over a snapshot copy, so callbacks added or removed during the pass do not
        // disturb the loop; a failing callback is logged and the rest still run.
        for (cb in cleanupState.callbacks.toList()) {
          try {
            val sizeProvider = cleanupState.sizeProvider
            // Record the size of each directory before it is cleaned
            for (dir in cb.directories) {
              val size = sizeProvider?.invoke(dir)
              if (size != null && size >= 0) sizeCache[dir] = size
            }
            val start = System.currentTimeMillis()
            val reason = CleanupReason.EarlyCleanup
            cb.cleanup(reason)
            // Holds the elapsed duration in milliseconds, not an end timestamp.
            val end = System.currentTimeMillis() - start
            val name = cb.name
            val currentSizeProvider = cleanupState.sizeProvider
            cb.directories.forEach { folder ->
              cleanupState.diskCleanupMetricWriter.recordMetric(
                  name, folder, sizeCache[folder], currentSizeProvider, end, reason)
            }
            AppLogger.log(
                "[Disk Usage Manager] Early cleanup [${cb.name}: ${cb.directories}] executed for : $end ms")
          } catch (e: Exception) {
            AppLogger.log(
                "[Disk Usage Manager] Early cleanup [${cb.name}: ${cb.directories}] failed " +
                    "$e")
          }
        }

        // Sync with disk the Last cleanup timestamp
        cleanupState.diskUsageManagerStore.store.getAsync(
            "last_early_cleanup_time", DataStoreValue(System.currentTimeMillis()))

        // Report metrics
        cleanupState.diskUsageMetricsReporter.report()
      }
    } catch (e: Exception) {
      AppLogger.log("Early cleanup failed: $e")
    }
  }
}
