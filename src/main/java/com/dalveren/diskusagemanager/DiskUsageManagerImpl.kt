/*
 * Runs disk cleanup by invoking registered callbacks on a background coroutine, either on demand
 * through cleanUp or through cleanUpOnLaunch, which hands the launch worker to
 * EarlyCleanupCoroutine. The two workers have separate executors, metric stores and report stores,
 * but share diskUsageManagerStore, so saved storage info and the last cleanup time are common to
 * both. cleanUp reads the saved storage info and checks the interval policy. It then runs each
 * callback when storage is low or the callback asks for active cleanup, and records per-directory
 * metrics. Finally it clears the storage info, saves the cleanup time and reports.
 */
package com.dalveren.diskusagemanager

import android.content.Context
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.diskusagemanager.config.CleanupConfig
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.diskusagemanager.data.StorageInfo
import com.dalveren.diskusagemanager.datastore.CleanUpDataStore
import com.dalveren.diskusagemanager.datastore.ReportStore
import com.dalveren.diskusagemanager.datastore.StorageInfoStore
import com.dalveren.diskusagemanager.datastore.StorageInfoTypeToken
import com.dalveren.diskusagemanager.util.BackgroundExecutor
import com.dalveren.diskusagemanager.util.DiskUsageMetricsReporter
import com.dalveren.diskusagemanager.util.FeatureFileMapping
import com.dalveren.diskusagemanager.util.MetricRecorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive

internal class DiskUsageManagerImpl(
    baseContext: BaseContext,
    cleanupConfig: CleanupConfig,
) : DiskUsageManager {

    private val backgroundExecutor: BackgroundExecutor = BackgroundExecutor()
    private val diskUsageManagerStore: StorageInfoStore = StorageInfoStore(baseContext)
    private val diskCleanupMetricStore: CleanUpDataStore = CleanUpDataStore()

    private val diskCleanupMetricReportStore = ReportStore()

    /**
     * Uses the same executor and metric store as cleanUpWorker's MetricRecorder, so the recorder
     * and the reporter share one store.
     */
    private val diskUsageMetricsReporter: DiskUsageMetricsReporter = DiskUsageMetricsReporter(
        backgroundExecutor,
        diskCleanupMetricStore,
        diskCleanupMetricReportStore,
        cleanupConfig.reportingConfig,
    )

    /**
     * The regular worker, holding the callback list, the current job and the collaborators that
     * cleanUp reads.
     */
    private val cleanUpWorker: DiskCleanupController = DiskCleanupController(
        cleanupConfig = cleanupConfig,
        backgroundExecutor = backgroundExecutor,
        diskCleanupMetricWriter = MetricRecorder(diskCleanupMetricStore),
        diskUsageMetricsReporter = diskUsageMetricsReporter,
        diskUsageManagerStore = diskUsageManagerStore,
        featureToFilesMappingManager = FeatureFileMapping(diskCleanupMetricReportStore),
        cleanupIntervalValidator = CleanUpPolicy(),
    )

    // The launch worker uses its own executor and metric stores, shared among its parts
    private val launchWorker: DiskCleanupParams = run {
        val launchExecutor = BackgroundExecutor()
        val launchMetricStore = CleanUpDataStore()
        val launchReportStore = ReportStore()
        // The one launchReportStore feeds both the launch reporter and the launch
        // FeatureFileMapping.
        DiskCleanupParams(
            cleanupConfig = cleanupConfig,
            backgroundExecutor = launchExecutor,
            diskCleanupMetricWriter = MetricRecorder(launchMetricStore),
            diskUsageMetricsReporter = DiskUsageMetricsReporter(
                launchExecutor,
                launchMetricStore,
                launchReportStore,
                cleanupConfig.reportingConfig,
            ),
            featureToFilesMappingManager = FeatureFileMapping(launchReportStore),
            diskUsageManagerStore = diskUsageManagerStore,
            cleanupIntervalValidator = CleanUpPolicy(),
        )
    }

    /**
     * Null until setGetDirectorySizeApi is called.
     */
    private var directorySizeApi: ((String) -> Long?)? = null

    /**
     * Adds a cleanup callback. When [cleanUp] is called
     * the added [DiskUsageManager.DiskCleanUpCallback] will be invoked.
     */
    override fun registerFileCleanUpEvent(
        context: Context,
        diskCleanUpCallback: DiskUsageManager.DiskCleanUpCallback,
    ) {
        // The callback's directories are mapped under its name in the regular worker before the
        // callback is added to that worker's list.
        cleanUpWorker.featureToFilesMappingManager.addMapping(
            diskCleanUpCallback.name,
            diskCleanUpCallback.directories,
        )
        // Inserts at the head of the callback list
        cleanUpWorker.callbacks.listIterator().add(diskCleanUpCallback)
    }

    override fun registerEarlyCleanupEvent(
        context: Context,
        diskCleanUpCallback: DiskUsageManager.DiskCleanUpCallback,
    ) {
        launchWorker.featureToFilesMappingManager.addMapping(
            diskCleanUpCallback.name,
            diskCleanUpCallback.directories,
        )
        // The callback is added to the launch worker and then also registered with the regular
        // worker, so both workers hold it.
        launchWorker.callbacks.add(diskCleanUpCallback)
        registerFileCleanUpEvent(context, diskCleanUpCallback)
    }

    override fun cleanUp(context: Context) {
        try {
            // Parsing runs on the calling thread. A missing or unparsable value leaves storageInfo
            // null, which later counts as storage not low.
            val storageInfo: StorageInfo? = try {
                diskUsageManagerStore.gson.fromJson(
                    diskUsageManagerStore.store.getString("storage_info"),
                    StorageInfoTypeToken().type,
                )
            } catch (e: Exception) {
                null
            }
            val worker = cleanUpWorker
            // The size API is captured now, so a later setGetDirectorySizeApi does not affect this
            // run.
            val sizeApi = directorySizeApi
            // A new call cancels the previous run. Because the loop checks isActive, that run
            // skips any callbacks it has not yet started.
            worker.cleanupJob?.cancel()
            worker.cleanupJob = worker.backgroundExecutor.launch(Dispatchers.IO) {
                val config = worker.cleanupConfig
                val lastCleanupTime = worker.diskUsageManagerStore.store.getLong("last_cleanup_time")
                // If the policy says the last cleanup was too recent, the job ends without
                // clearing storage info, saving a time or reporting.
                if (!worker.cleanupIntervalValidator.shouldCleanUp(
                        lastCleanupTime,
                        config.minCleanupInterval,
                        config.maxCleanupInterval,
                    )
                ) {
                    AppLogger.debug("[Disk Usage Manager] - Recently cleaned, cleanup skipped")
                    return@launch
                }
                // Storage is considered low when the used ratio or the free space crosses the configured limits
                val isThresholdReached = if (storageInfo != null) {
                    val totalSpace = storageInfo.totalStorageSize
                    // For example, total 100 with 15 available gives usedRatio 0.85. With a
                    // threshold of 0.8, storage counts as low even if 15 is above minFreeSpace.
                    val usedRatio = (totalSpace - storageInfo.totalAvailableSize).toDouble() / totalSpace.toDouble()
                    usedRatio > config.usageThreshold || storageInfo.totalAvailableSize < config.minFreeSpace
                } else {
                    false
                }
                val reporter = worker.diskUsageMetricsReporter
                // Any running report job is cancelled here; a new report starts at the end of this
                // job.
                if (reporter.isRunning()) {
                    reporter.job?.cancel()
                }
                val directorySizes = HashMap<String, Long>()
                // The loop iterates over a copy, so callbacks registered during the run are not
                // picked up and the live list can change safely.
                for (callback in worker.callbacks.toList()) {
                    if (isActive) {
                        val shouldCleanActively = callback.shouldCleanActively()
                        // When storage is not low, only callbacks whose shouldCleanActively
                        // returns true run.
                        if (!isThresholdReached && !shouldCleanActively) {
                            continue
                        }
                        try {
                            // Fills directorySizes for this callback's directories before cleanup.
                            // Each metric below reads its entry from that map, and a directory
                            // without an entry records null.
                            worker.collectPathSizes(callback.directories, storageInfo, directorySizes, sizeApi)
                            // Low storage takes precedence, so a callback that also asks for
                            // active cleanup is reported as StorageLimitExceeded.
                            val reason: CleanupReason = when {
                                isThresholdReached -> CleanupReason.StorageLimitExceeded
                                shouldCleanActively -> CleanupReason.ActiveCleanup
                                else -> CleanupReason.ActiveCleanup
                            }
                            val startTime = System.currentTimeMillis()
                            callback.cleanup(reason)
                            val duration = System.currentTimeMillis() - startTime
                            AppLogger.debug(
                                "[Disk Usage Manager] $reason [${callback.name}: ${callback.directories}] executed for : $duration ms"
                            )
                            val name = callback.name
                            for (directory in callback.directories) {
                                worker.diskCleanupMetricWriter.recordMetric(
                                    name,
                                    directory,
                                    directorySizes[directory],
                                    sizeApi,
                                    duration,
                                    reason,
                                )
                            }
                        } catch (e: Exception) {
                            // A failing callback is logged, no metric is recorded for it, and the
                            // loop moves on to the next callback.
                            AppLogger.debug(
                                "[Disk Usage Manager] [${callback.name}: ${callback.directories}] failed : $e"
                            )
                        }
                    }
                }
                // Each completed run consumes the storage info. Until setStorageInfo is called
                // again, later runs treat storage as not low.
                worker.diskUsageManagerStore.store.remove("storage_info")
                // Stores the current time under last_cleanup_time, the key that the interval check
                // reads at the start of the next run.
                worker.diskUsageManagerStore.store.getAsync(
                    "last_cleanup_time",
                    DataStoreValue(System.currentTimeMillis()),
                )
                reporter.report()
            }
        } catch (e: Exception) {
            // Exceptions thrown inside the launched job do not reach this catch. Only those from
            // cancelling or launching do.
            AppLogger.debug("Cleanup job cancel exception : $e")
        }
    }

    override fun cleanUpOnLaunch(context: Context) {
        val worker = launchWorker
        // Does nothing unless the config enables cleanup on launch. Otherwise it cancels and
        // replaces any earlier launch job.
        if (!worker.cleanupConfig.cleanupOnLaunch) return
        worker.cleanupJob?.cancel()
        worker.cleanupJob = worker.backgroundExecutor.launch(Dispatchers.IO) {
            EarlyCleanupCoroutine(this, worker).cleanup()
        }
    }

    /**
     * Set storage size info used to calculate usage threshold.
     * @param storageInfo Current storage size info.
     */
    override fun setStorageInfo(storageInfo: StorageInfo) {
        // Saving happens on the background executor, so the new value may not be stored yet when
        // this method returns.
        backgroundExecutor.launch(Dispatchers.IO) {
            val json = diskUsageManagerStore.gson.toJson(storageInfo)
            diskUsageManagerStore.store.getAsync("storage_info", DataStoreValue(json))
        }
    }

    /**
     * Returns 0 when no size API is set or when the API returns null for the path.
     */
    override fun calculateDiskSize(path: String): Long = directorySizeApi?.invoke(path) ?: 0

    override fun setGetDirectorySizeApi(api: (String) -> Long?) {
        directorySizeApi = api
        // The launch worker receives the API through sizeProvider, while cleanUp reads
        // directorySizeApi each time it launches.
        launchWorker.sizeProvider = directorySizeApi
    }
}
