package com.dalveren.luban.module.koom.business.celling

import android.app.ActivityManager
import com.dalveren.feeds.mediapick.activityManager
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.koom.KoomReporter
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.koom.business.celling.watcher.CellingWatcher
import com.dalveren.luban.module.koom.business.celling.watcher.FastHugeMemoryWatcher
import com.dalveren.luban.module.koom.business.celling.watcher.HeapWatcher
import com.dalveren.luban.module.koom.business.celling.watcher.MagicLoadCallback
import com.dalveren.luban.module.koom.business.celling.watcher.VirtualMemoryWatcher
import com.dalveren.luban.module.koom.business.celling.watcher.WatcherUtils
import com.dalveren.luban.module.task.TaskBase
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.RepeatSchedule

private const val TAG = "KOOM_CellingTask"

/**
 * Checks the memory ceilings (huge heap growth, fd, heap, device memory, threads, virtual memory)
 * every sample interval; the first check that crosses any of them reports their CellingType mask
 * and ends the checks.
 */
class CellingTask(property: TaskProperty) : TaskBase(property), RepeatSchedule {

    private val config: MonitorConfigs.KoomMonitor.Celling
        get() = (property.config as MonitorConfigs.KoomMonitor).celling

    private val watchers: List<Pair<CellingType, MagicLoadCallback>> by lazy {
        val celling = config
        CellingWatcher.fdThreshold = celling.fdThreshold
        CellingWatcher.countThreshold = celling.fdMaxOvertThresholdCount
        WatcherUtils.threadThreshold = celling.threadThreshold
        WatcherUtils.countThreshold = celling.threadMaxOvertThresholdCount
        listOf(
            CellingType.FAST_HUGE_HEAP to FastHugeMemoryWatcher(celling.heapMaxRatioThreshold, celling.heapMaxDeltaThreshold),
            CellingType.FD to CellingWatcher,
            CellingType.HEAP to HeapWatcher(celling.heapRatioThreshold, celling.heapMaxOvertThresholdCount),
            CellingType.PHYSICAL to PhysicalMemoryWatcher(celling.deviceAvailableMemoryRatioThreshold),
            CellingType.THREAD to WatcherUtils,
            CellingType.VM to VirtualMemoryWatcher(celling.vmRateThreshold, celling.vmMaxOvertThresholdCount)
        )
    }

    private var tracked = false

    override suspend fun run() {
        var mask = 0
        watchers.forEach { (type, watcher) ->
            if (runCatching { watcher.isOverLimit() }.getOrDefault(false)) {
                mask = mask or type.bit
            }
        }
        Logger2.logDebugIfEnabled(TAG, "celling mask: $mask")
        if (mask != 0) {
            tracked = true
            KoomReporter.reportCelling(mask)
        }
    }

    override fun shouldRepeat(): Boolean = !tracked

    override fun runImmediately(): Boolean = false

    override fun nextInterval(): Long = config.sampleInterval

    /** Device memory: over the limit when the available share of the device's memory is below [ratioThreshold]. */
    private class PhysicalMemoryWatcher(private val ratioThreshold: Float) : MagicLoadCallback {
        override fun isOverLimit(): Boolean {
            val manager = AppContextHolder.appContext?.activityManager ?: return false
            val info = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(info)
            if (info.totalMem <= 0) return false
            return info.availMem.toFloat() / info.totalMem < ratioThreshold
        }
    }
}
