package com.dalveren.luban.module.koom.business.celling.watcher

import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.system.SystemInfo

/**
 * Thread ceiling: over the limit once the process's thread count has stayed above
 * [threadThreshold] for [countThreshold] checks in a row.
 */
object WatcherUtils : MagicLoadCallback {
    private const val TAG = "KOOM_ThreadWatcher"
    private val DIGITS = Regex("\\d+")

    @Volatile
    var threadThreshold: Int = 1024

    @Volatile
    var countThreshold: Int = 1

    private var overThresholdCount = 0
    private var lastCount = 0

    override fun isOverLimit(): Boolean {
        val threadCount = SystemInfo.readProcStatus().thread
        Logger2.logDebugIfEnabled(TAG, "threadCount: $threadCount")
        if (threadCount > threadThreshold && threadCount >= lastCount - 50) {
            overThresholdCount++
        } else {
            overThresholdCount = 0
        }
        lastCount = threadCount
        return overThresholdCount >= countThreshold
    }

    /** The live Java threads: their count, then counts by name with the numbers taken out. */
    @JvmStatic
    fun getExtraInfo(): String {
        val threads = Thread.getAllStackTraces().keys
        return "thread count: ${threads.size}\n" + threads.groupingBy { it.name.replace(DIGITS, "*") }.eachCount().entries
            .sortedByDescending { it.value }
            .joinToString("\n") { "${it.value} ${it.key}" }
    }
}
