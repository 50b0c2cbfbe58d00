package com.dalveren.diskusagemanager.config

import com.dalveren.diskusagemanager.data.DiskManagerData

/**
 * Limits of a cleanup run: storage counts as low above [usageThreshold] (used share of the disk,
 * 0 to 1) or below [minFreeSpace] bytes free. Runs are at least [minCleanupInterval] ms apart,
 * but never more than [maxCleanupInterval] (or [earlyCleanupInterval] for launch runs).
 * [reportingConfig] receives the metrics after each run.
 */
class CleanupConfig(
    val usageThreshold: Double,
    val minFreeSpace: Long,
    val minCleanupInterval: Long,
    val cleanupOnLaunch: Boolean,
    val reportingConfig: ((DiskManagerData) -> Unit)?,
    val maxCleanupInterval: Long = Long.MAX_VALUE,
    val earlyCleanupInterval: Long = Long.MAX_VALUE,
)
