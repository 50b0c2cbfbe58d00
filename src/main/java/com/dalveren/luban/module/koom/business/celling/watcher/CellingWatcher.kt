package com.dalveren.luban.module.koom.business.celling.watcher

import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.system.SystemInfo
import java.io.File

/**
 * File descriptor ceiling: over the limit once the open descriptor count has stayed above
 * [fdThreshold] for [countThreshold] checks in a row.
 */
object CellingWatcher : MagicLoadCallback {
    private const val TAG = "KOOM_FdWatcher"
    private const val TOP_TARGETS = 20

    @Volatile
    var fdThreshold: Int = 10000

    @Volatile
    var countThreshold: Int = 1

    private var overThresholdCount = 0
    private var lastCount = 0

    override fun isOverLimit(): Boolean {
        val fdCount = SystemInfo.openFdCount()
        Logger2.logDebugIfEnabled(TAG, "fdCount: $fdCount")
        if (fdCount > fdThreshold && fdCount >= lastCount - 50) {
            overThresholdCount++
        } else {
            overThresholdCount = 0
        }
        lastCount = fdCount
        return overThresholdCount >= countThreshold
    }

    /** The open descriptors: their count, then the most shared targets with their counts. */
    @JvmStatic
    fun getExtraInfo(): String {
        val fds = File("/proc/self/fd").listFiles() ?: return ""
        val targets = fds.map { fd -> runCatching { fd.canonicalPath }.getOrDefault(fd.path) }
        return "fd count: ${fds.size}\n" + targets.groupingBy { it }.eachCount().entries
            .sortedByDescending { it.value }
            .take(TOP_TARGETS)
            .joinToString("\n") { "${it.value} ${it.key}" }
    }
}
