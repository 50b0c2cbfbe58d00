/*
 * Captures handled exceptions passed to report(t). A call must first pass the sample-rate gate and
 * then the toggle. A background IO coroutine then builds a single-event portal payload, serializes
 * it to JSON, writes it to a new file in the non_fatal cache directory while holding fileLock, and
 * hands that file to reportData. The rate is read from NonFatalTask's companion, which stays zero
 * until that task runs, so every report is dropped before then.
 */
package com.dalveren.luban.module.nonfatal.business

import com.dalveren.feeds.mediapick.safelyWrite

import com.dalveren.feeds.mediapick.safelyObtainNew

import com.dalveren.feeds.mediapick.ensureDirExist

import android.text.TextUtils
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.base.filecache.service.FileCacheEntry
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.model.CommonDataModel
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.common.utils.portal.*
import com.dalveren.luban.module.portal.PortalJsonInfo
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.task.TaskProvider
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.threads.ThreadDispatchers
import com.dalveren.luban.toggle.ToggleConfig
import java.util.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NonFatalModule : BasePortalModule(), NonFatalModuleApi {

    companion object {
        private const val TAG = "NON_FATAL_Module"
        private const val FILE_DIR = "non_fatal"
    }

    /**
     * Produces exactly one event, marked handled: unhandled is false, severity is error and source
     * is nonfatal. Page, user, device, thread and session fields come from helper calls made
     * inside the coroutine, so they reflect state when the coroutine runs, not when report was
     * called.
     */
    private fun generateNonFatalData(throwable: Throwable): PortalInfo {
        val nonFatal = PortalInfo()
        nonFatal.packageName = getAppPackageName()
        nonFatal.version = getSdkVersion()

        val event = PortalInfo.Event()
        event.pageToken = PageTracker.currentPageId
        event.pageInfo = createPageInfo()
        event.severity = "error"
        event.eventInfo = createEventInfo("handledException", null)
        event.unhandled = false

        event.exceptions = buildExceptionStacks(throwable)
        event.packagePrefixes = getPackagePrefixes()

        event.user = createUserInfo()
        event.systemInfo = createSystemInfo()
        event.app = createAppInfo()
        event.device = createDeviceInfo()
        event.breadcrumbs = getBreadcrumbs()

        event.threads = getAllThreadStacks(throwable)
        event.session = getSessionInfo()
        event.commonInfo = createCommonInfo()
        event.source = "nonfatal"
        nonFatal.events = mutableListOf<PortalInfo.Event>().apply {
            add(event)
        }
        return nonFatal
    }

    private fun reportInternal(throwable: Throwable) {
        // report returns at once, because this work runs off the caller's thread. Failures never
        // reach the caller, since the outer catch logs any Throwable.
        GlobalScope.launch(ThreadDispatchers.ioDispatcher) {
            try {
                val nonFatalInfo = generateNonFatalData(throwable)
                val jsonData = GsonUtils2.toJson(nonFatalInfo)
                Logger2.logJson(TAG, jsonData, "collect non fatal error")
                // An empty serialization ends the coroutine before any file is created or
                // reported.
                if (TextUtils.isEmpty(jsonData)) {
                    return@launch
                }

                try {
                    // Holding fileLock keeps concurrent reports from interleaving file creation
                    // and writing. The finally block releases the lock even if writing or
                    // reportData throws.
                    fileLock.lock()
                    val file = fileMgr.safelyObtainNew(suffix = "json")
                    if (file != null) {
                        file.safelyWrite { it.append(jsonData) }
                    }
                    // reportData is called even when safelyObtainNew returned null, and it
                    // receives that null.
                    reportData(file)
                } finally {
                    fileLock.unlock()
                }
            } catch (t: Throwable) {
                Logger2.logError(TAG, t, "NonFatalModule report error ")
            }
        }
    }

    override fun createInfo(json: String): CommonDataModel {
        return PortalJsonInfo(json, "NON_FATAL")
    }

    override fun report(t: Throwable) {
        // Sample rate is a percentage: 100 or more always reports, 0 or less never does
        val sampleRate = NonFatalTask.sampleRate
        // Example: with sampleRate 30, nextInt(100) yields 0 to 99, and only 0 to 29 pass, which
        // is roughly 30 percent of calls. Sampling is checked before the toggle.
        val shouldReport = sampleRate >= 100 || (sampleRate > 0 && Random().nextInt(100) < sampleRate)
        if (!shouldReport) {
            Logger2.logDebugIfEnabled(TAG, "drop non fatal info because of sample rate ${NonFatalTask.sampleRate}")
            return
        }
        if (!ToggleConfig.nonFatalEnabled) {
            Logger2.logDebugIfEnabled(TAG, "drop non fatal info because of toggle is off")
            return
        }
        reportInternal(t)
    }

    override suspend fun reportExistsData() {
        reportAllExistsData()
    }

    override fun fileCacheDir(): FileCacheEntry {
        // Gets or creates the non_fatal cache entry with the LAST_TEN clean strategy, then ensures
        // its directory exists before any file is written there.
        val file = FileCacheService.getOrCreate(FILE_DIR, true, cleanStrategy = CleanStrategies.LAST_TEN)
        file.file.ensureDirExist()
        return file
    }

    override fun reporter(): Reporter {
        return PortalReporter
    }

    override fun taskFactory(): TaskProvider {
        // The enabled flag and the monitor config are read from ToggleConfig and MonitorConfigs
        // each time a factory is requested.
        return NonFatalTaskFactory(ToggleConfig.nonFatalEnabled, MonitorConfigs.bugsnagMonitor)
    }
}
