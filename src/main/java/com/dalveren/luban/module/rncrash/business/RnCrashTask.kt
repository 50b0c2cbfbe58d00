/*
 * Turns React Native error events into portal crash reports. run copies the sample rate from the
 * Bugsnag config into a companion field that every instance shares. emit keeps only sampled "RNUE"
 * events and moves the work onto the IO dispatcher, where collectAndPost builds a PortalInfo
 * holding one event and parses the payload into an exception. If parsing succeeds, collectAndPost
 * serializes the report, writes it to a new json file while holding the module's lock, and asks
 * the module to report that file.
 */
package com.dalveren.luban.module.rncrash.business

import android.text.TextUtils
import com.google.gson.Gson
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.feeds.mediapick.safelyObtainNew
import com.dalveren.feeds.mediapick.handleRnRemoteModule
import com.dalveren.feeds.mediapick.safelyWrite
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.rncrash.RnCrashModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.model.page.PageInfo
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.model.portal.RnErrorData
import com.dalveren.luban.common.rn_bridge.EventEmitter
import com.dalveren.luban.common.utils.app.AppInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.common.utils.portal.*
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.ThreadDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Random

class RnCrashTask(
    property: TaskProperty,
    // In debug builds a missing api is a setup error, otherwise it is tolerated
    private val moduleApi: RnCrashModuleApi? = if (AppContextHolder.debug) {
        ModuleApiRegistry.getInstance(RnCrashModuleApi::class.java)
            ?: throw RuntimeException("get ${RnCrashModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
    } else {
        try {
            ModuleApiRegistry.getInstance(RnCrashModuleApi::class.java)
        } catch (e: Throwable) { null }
    },
) : BasePortalTask(property), EventEmitter {

    companion object {
        private const val TAG = "RN_CRASH_Task"
        /**
         * This value stays 0 until run sets it, and emit drops every event while it is 0.
         */
        private var sampleRate: Int = 0
    }

    override suspend fun run() {
        Logger2.logDebugIfEnabled(TAG, "RnCrashTask run: $property")
        // The cast throws if the task was not given a BugsnagMonitor config; RnCrashTaskFactory
        // always passes one.
        sampleRate = (property.config as MonitorConfigs.BugsnagMonitor).rnSampleRate
    }

    override fun emit(eventType: String?, data: Any?) {
        try{
            if (eventType == "RNUE" && data != null) {
                // The sample rate is a percentage. At 100 or above every event is kept, and at 0
                // or below every event is dropped. At 30, an event is kept only when nextInt(100)
                // returns 0..29, which is about 30% of the time.
                if (sampleRate < 100 && (sampleRate <= 0 || Random().nextInt(100) >= sampleRate)) {
                    return
                }
                // The coroutine runs on GlobalScope, so it is not tied to this task. Exceptions
                // thrown inside it do not reach the surrounding catch.
                GlobalScope.launch(ThreadDispatchers.ioDispatcher) {
                    val customModuleApi = if (AppContextHolder.debug) {
                        ModuleApiRegistry.getInstance(CustomModuleApi::class.java)
                            ?: throw RuntimeException("get ${CustomModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
                    } else {
                        try {
                            ModuleApiRegistry.getInstance(CustomModuleApi::class.java)
                        } catch (e: Throwable) { null }
                    }

                    // The custom module is told about the sampled event, with the current rate,
                    // before the crash is collected.
                    customModuleApi?.handleRnRemoteModule(sample = true, sampleRate = sampleRate)
                    collectAndPost(data)
                }
            }
        } catch (e: Throwable) {
            Logger2.logError(TAG, e, "get rn crash log failed")
        }

    }

    // The module api is looked up again here at call time; the value captured by the constructor
    // is not used.
    override suspend fun reportAllExistsData() {
        val moduleApi = if (AppContextHolder.debug) {
            ModuleApiRegistry.getInstance(RnCrashModuleApi::class.java)
                ?: throw RuntimeException("get ${RnCrashModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
        } else {
            try {
                ModuleApiRegistry.getInstance(RnCrashModuleApi::class.java)
            } catch (e: Throwable) { null }
        }

        moduleApi?.reportExistsData()

    }

    private suspend fun collectAndPost(msg: Any) {
        val info = PortalInfo()
        info.appVersion = AppInfo.getVersionName()
        info.version = "1.0"

        val portalData = PortalInfo.Event()
        portalData.pageToken = PageTracker.currentPageId
        portalData.pageInfo = PageInfo()
        portalData.severity = "error"

        val bizInfo = PortalInfo.EventInfo()
        bizInfo.type = "rnError"
        bizInfo.unhandled = true
        portalData.eventInfo = bizInfo

        val exceptions: MutableList<PortalInfo.ExceptionInfo> = mutableListOf()
        // If parsing fails, this list stays empty, and the check further down drops the whole
        // report.
        try {
            // 使用 Gson 解析数据到数据类
            val rnErrorData = Gson().fromJson(msg.toString(), RnErrorData::class.java)

            val exception = PortalInfo.ExceptionInfo()
            exception.errorClass = "RnError"
            exception.message = rnErrorData.message
            exception.source = "rn"
            exception.type = rnErrorData.type
            exception.debug = rnErrorData.debug
            exception.productionTime = rnErrorData.productionTime

            exceptions.add(exception)
        } catch (e: Throwable) {
            Logger2.logError("PortalDataCollector", e, "get rn crash log failed")
        }

        portalData.exceptions = exceptions
        portalData.unhandled = true
        portalData.packagePrefixes = getPackagePrefixes()
        portalData.user = createUserInfo()
        portalData.systemInfo = createSystemInfo()
        portalData.app = createAppInfo()
        portalData.device = createDeviceInfo()
        portalData.breadcrumbs = getBreadcrumbs()
        portalData.session = getSessionInfo()
        portalData.commonInfo = createCommonInfo()
        portalData.source = "rn"
        info.events = mutableListOf()
        info.events?.add(portalData)

        // Only a report whose parsed exception was added goes on to be written.
        if (info.events?.get(0)?.exceptions?.isEmpty() == true) {
            return
        }

        val json = GsonUtils2.toJson(info)
        Logger2.logJson(TAG, json, "collect rn crash:")
        if (TextUtils.isEmpty(json)) return

        try {
            // The lock is taken before moduleApi is checked for null. The finally block releases
            // it on every path, including the early return.
            moduleApi?.fileLock()?.lock()
            val rnCrashApi = moduleApi ?: return
            // safelyObtainNew may yield no file; reportRnCrashData is still called and receives
            // null.
            val file = rnCrashApi.cacheDir()?.safelyObtainNew(suffix = "json")
            // json cannot be null at this point, because the isEmpty check above returned early
            // for null or empty text.
            file?.safelyWrite(RnCrashWriter(json!!))
            rnCrashApi.reportRnCrashData(file)
        } finally {
            moduleApi?.fileLock()?.unlock()
        }
    }

}
