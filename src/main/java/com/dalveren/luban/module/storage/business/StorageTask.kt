/*
 * Repeating storage task. run only copies the sample rate and extra into the shared
 * StorageReportConfig, while each foreground entry triggers doReport. doReport first checks a
 * persisted last-report timestamp and then the sample rate. Only when both pass does it collect
 * storage data on the IO dispatcher, report it through StorageReportConfig.reporter and forward a
 * summary to the module listener. Because doReport reads the sample rate from StorageReportConfig,
 * it uses the value set by the latest run.
 */
package com.dalveren.luban.module.storage.business

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.feeds.mediapick.toStorageSummaryInfo
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.base.filecache.mmkv.MmkvStore
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.foreground.ForegroundListener
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.module.task.TaskBase
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.RepeatSchedule
import com.dalveren.luban.threads.ThreadDispatchers
import java.util.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StorageTask(
    property: TaskProperty,
    private val storageModuleApi: StorageModuleApi? = if (AppContextHolder.initialized) {
        /**
         * When AppContextHolder.initialized is true, a missing registry entry throws. Otherwise
         * any lookup error yields null, and the listener step in doReport is then skipped.
         */
        ModuleApiRegistry.getInstance(StorageModuleApi::class.java) ?: throw RuntimeException(
            "get ${StorageModuleApi::class.java} before init, " +
                "please check your init logic, and ensure deploy by reflect in SpearCollector"
        )
    } else {
        try {
            ModuleApiRegistry.getInstance(StorageModuleApi::class.java)
        } catch (e: Throwable) {
            null
        }
    }
) :
    TaskBase(property),
    RepeatSchedule, ForegroundListener {

    // Created on first use inside doReport's coroutine, from the task's config cast to
    // StorageMonitor.
    private val storageCollector by lazy {
        StorageDataCollector(property.config as MonitorConfigs.StorageMonitor)
    }

    override fun onEnterBackground(activityName: String) {}

    override fun onEnterForeground(activityName: String) {
        Logger2.logInfo(TAG, "go to background")
        // Errors from the gating steps are logged instead of reaching the foreground callback.
        // Failures inside the launched coroutine are not caught here.
        try {
            doReport()
        } catch (e: Throwable) {
            Logger2.logError(TAG, e, "from onForeground: ")
        }
    }

    override fun nextInterval() = (property.config as MonitorConfigs.StorageMonitor).sampleInterval

    override suspend fun run() {
        Logger2.logJson(TAG, GsonUtils2.toJson(property), "StorageTask run:")
        val config = property.config as MonitorConfigs.StorageMonitor
        StorageReportConfig.sampleRate = config.sampleRate
        StorageReportConfig.extra = property.extra
    }

    private fun doReport() {
        val config = property.config as MonitorConfigs.StorageMonitor
        val sampleIntervalSecond = config.sampleInterval
        val currentTimestamp = System.currentTimeMillis()
        // A missing key or a null MMKV instance reads as 0, so the first check passes.
        val prevTimestamp = MmkvStore.mmkv?.decodeLong(KEY_REPORT_TIMESTAMP_MMKV, 0L) ?: 0L
        val reportAllowed = currentTimestamp - prevTimestamp >= sampleIntervalSecond
        // The timestamp is stored before the sample-rate check, so an attempt that is sampled out
        // still restarts the interval.
        if (reportAllowed) {
            // 写入本次存储时间戳
            MmkvStore.putValue(KEY_REPORT_TIMESTAMP_MMKV, System.currentTimeMillis())
        }
        if (!reportAllowed) {
            Logger2.logInfo(TAG, "drop storage info, checkReport timestamp failed")
            return
        }
        // A rate of 100 or more always reports, and 0 or less never does. For example, rate 30
        // passes only when nextInt(100) returns 0 to 29.
        if (StorageReportConfig.sampleRate < 100 && (
                StorageReportConfig.sampleRate <= 0 ||
                    Random().nextInt(100) >= StorageReportConfig.sampleRate
                )
        ) {
            Logger2.logInfo(
                TAG,
                "drop storage info, sample rate " + StorageReportConfig.sampleRate
            )
            return
        }
        GlobalScope.launch(ThreadDispatchers.ioDispatcher) {
            val info = storageCollector.collect()
            StorageReportConfig.reporter.report(
                info,
                (property.config as MonitorConfigs.StorageMonitor).reportMaxCount
            )
            // The listener receives a summary of the same info that was just reported.
            storageModuleApi?.getListener()?.onStorageInfo(info.toStorageSummaryInfo())
        }
    }

    override fun runImmediately() = true

    override fun shouldRepeat() = true

    companion object {
        private const val TAG = "STORAGE_Task"
        private const val KEY_REPORT_TIMESTAMP_MMKV = "STORAGE_report_time"
    }
}
