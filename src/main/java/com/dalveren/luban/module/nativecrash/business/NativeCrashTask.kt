/*
 * Collects native crashes and stores each one as a JSON report file. run loads the native-crash
 * library and installs the native monitor. onNativeCrash, a JVM-static entry point, receives the
 * crashing thread's name, error class, message and native frames, and builds a PortalInfo event
 * from them. It appends the Java frames of the matching JVM thread and attaches user, device, app,
 * session and breadcrumb data. It then writes the JSON into a new file in the module's cache
 * directory while holding the module's file lock. run relies on beforeRun having set the sample
 * rate and shouldCollectData, and the companion fields hold that state for the whole process.
 */
package com.dalveren.luban.module.nativecrash.business

import com.dalveren.feeds.mediapick.safelyWrite

import com.dalveren.feeds.mediapick.safelyObtainNew

import android.os.Looper
import android.text.TextUtils
import com.ixtefen.cropimage.library.LibraryLoader
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.feeds.mediapick.setCustom
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.nativecrash.NativeCrashModuleApi
import com.dalveren.luban.base.logger.Logger2.logDebugIfEnabled
import com.dalveren.luban.base.logger.Logger2.logError
import com.dalveren.luban.base.logger.Logger2.logInfo
import com.dalveren.luban.base.logger.Logger2.logJson
import com.dalveren.luban.base.logger.Logger2.logWarning
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.model.page.PageInfo
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.app.AppInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.common.utils.portal.*
import com.dalveren.luban.common.utils.stacktrace.StacktraceConverter
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.task.TaskProperty
import java.util.Random

internal class NativeCrashTask(property: TaskProperty) : BasePortalTask(property) {
    companion object {
        private const val TAG = "NATIVE_CRASH_Task"
        private const val soName = "native-crash"
        /**
         * Set only after the library loads, so later tasks in the same process skip loading it
         * again.
         */
        private var mIsSetupPerformed = false

        /**
         * Defaults to true, so data is collected if run is reached without beforeRun having set
         * this flag.
         */
        private var shouldCollectData: Boolean = true
        /**
         * Native sample rate as a percentage. beforeRun copies it from the config, and it is
         * passed to setCustom with each crash report.
         */
        private var sampleRate : Int = 0
        /**
         * Resolved once, when the companion object is initialized. If it stays null, crashes are
         * still built and logged but never written to a file.
         */
        private val api : NativeCrashModuleApi?

        init {
            // Once initialized a missing module is an error; before that the lookup may fail quietly
            api = if (AppContextHolder.initialized) {
                ModuleApiRegistry.getInstance(NativeCrashModuleApi::class.java)
                    ?: throw RuntimeException(
                        "get " + NativeCrashModuleApi::class.java.simpleName + " before init, " +
                                "please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                try {
                    ModuleApiRegistry.getInstance(NativeCrashModuleApi::class.java)
                } catch (t: Throwable) {
                    null
                }
            }
        }

        @JvmStatic
        fun onNativeCrash(
            isMainThread: Boolean,
            crashThreadName: String,
            errClass: String,
            errMsg: String,
            stackTrace: List<PortalInfo.StacktraceElement>?
        ) {
            // A null native stack drops the crash without writing any record.
            if (stackTrace == null) {
                return
            }

            logDebugIfEnabled(
                TAG, "onNativeCrash " +
                        "isMainThread->$isMainThread " +
                        "crashThreadName->$crashThreadName " +
                        "errClass->$errClass " +
                        "sigMsg->$errMsg"
            )

            val portalInfo = PortalInfo()
            portalInfo.appKey = AppInfo.appKey
            portalInfo.version = "1.0"
            val event = PortalInfo.Event()
            event.pageToken = PageTracker.currentPageId
            event.pageInfo = PageInfo()
            event.severity = "error"

            val errInfo = PortalInfo.SeverityReason()
            errInfo.type = "signal"
            errInfo.overridden = false
            // Reason attributes are attached only when errClass is non-empty. The exception below
            // records errClass even when it is empty.
            val isErrInfoEmpty = errClass.isEmpty()
            if (!isErrInfoEmpty) {
                val errClassInfo = PortalInfo.ReasonAttributes()
                errClassInfo.errorClass = errClass
                errInfo.attributes = errClassInfo
            }
            event.severityReason = errInfo

            // Copied into a mutable list so the Java frames can be appended after the native
            // frames.
            val stackTraceList = stackTrace.toMutableList()

            var thread: Thread? = null
            var stackTrace1: Array<StackTraceElement>? = null
            var findCrashThread = true

            // For a crash off the main thread, the JVM thread is matched by name against all live
            // threads. The first match in the map's iteration order is used.
            if (!isMainThread) {
                for (it in Thread.getAllStackTraces()) {
                    if (it.key.name == crashThreadName) {
                        thread = it.key
                        stackTrace1 = it.value
                        break
                    }
                }

                if (thread == null) {
                    findCrashThread = false
                }
            } else {
                // On the main thread, the Looper's thread is used directly, so findCrashThread
                // stays true.
                val mainLooper = Looper.getMainLooper()
                thread = mainLooper.thread

                stackTrace1 = thread.stackTrace
            }

            if (findCrashThread) {
                logDebugIfEnabled(TAG, "find jvm thread name called $crashThreadName")

                if (stackTrace1 != null) {
                    // 采集了c层崩溃栈，那么也需要采集java层崩溃栈
                    val trace = StacktraceConverter.buildStacktraceElements(stackTrace1)
                    // The stacktrace lists the native frames first, then the JVM frames. For
                    // example, 5 native frames plus 20 Java frames give 25 entries.
                    stackTraceList.addAll(trace)
                } else {
                    logInfo(TAG, "find jvm thread name called $crashThreadName, but stackTrace list is null")
                }
            } else {
                logInfo(TAG, "can't find jvm thread name called $crashThreadName")
            }

            val exception1 = PortalInfo.ExceptionInfo()
            exception1.errorClass = errClass
            exception1.message = errMsg
            exception1.type = "c"
            exception1.stacktrace = stackTraceList

            event.exceptions = ArrayList<PortalInfo.ExceptionInfo>().apply {
                add(exception1)
            }.toMutableList()

            event.unhandled = true
            // The remaining event fields are filled by the portal utility functions imported with
            // the wildcard.
            event.packagePrefixes = getPackagePrefixes()
            event.user = createUserInfo()
            event.systemInfo = createSystemInfo()
            event.app = createAppInfo()
            event.device = createDeviceInfo()
            event.breadcrumbs = getBreadcrumbs()
            event.session = getSessionInfo()
            event.commonInfo = createCommonInfo()
            event.crashType = "crash_native"

            portalInfo.events = mutableListOf()
            portalInfo.events?.add(event)

            // Uses the same lookup rule as the api field: it throws once the context is
            // initialized, and is null or the instance before that.
            val customApi = if (AppContextHolder.initialized) {
                ModuleApiRegistry.getInstance(CustomModuleApi::class.java)
                    ?: throw RuntimeException(
                        "get " + CustomModuleApi::class.java.simpleName + " before init, " +
                                "please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                try {
                    ModuleApiRegistry.getInstance(CustomModuleApi::class.java)
                } catch (t: Throwable) {
                    null
                }
            }
            if (customApi != null) {
                // Records the native crash setting and the current sampleRate on the custom module
                // for this report.
                setCustom(customApi, nativeCrashEnabled = true, nativeCrashSampleRate = sampleRate)
            }

            val json = GsonUtils2.toJson(portalInfo)
            logJson(TAG, json, "collect native crash:")
            // Nothing is written for empty JSON or when api is null. The lock is taken before the
            // file is created, and the finally block releases it even if writing throws.
            if (!TextUtils.isEmpty(json)) {
                try {
                    api?.fileLock()?.lock()
                    // safelyObtainNew creates a fresh .json file for each crash. If it returns
                    // null, the report is dropped.
                    api?.cacheDir()?.let { cacheDir ->
                        cacheDir.safelyObtainNew(suffix = "json")?.let { file ->
                            file.safelyWrite { it.append(json) }
                        }
                    }
                } finally {
                    api?.fileLock()?.unlock()
                }
            }
        }
    }

    /**
     * Returns true both when the library loads now and when it was loaded earlier, so run installs
     * the monitor again on a later task. Returns false only when loading throws.
     */
    private fun loadNativeCrashSo(): Boolean {
        var success = true
        if (!mIsSetupPerformed) {
            try {
                LibraryLoader.getInstance().loadLibrary(AppContextHolder.appContext, soName, null, null)
                logDebugIfEnabled(TAG, "loadNativeCrashSo success!")
                mIsSetupPerformed = true
            } catch (t: Throwable) {
                logError(TAG, t, "loadNativeCrashSo failed!")
                success = false
            }
        } else {
            logWarning(TAG, "NativeCrashSo has been loaded")
        }
        return success
    }

    /**
     * run passes whether AppContextHolder is initialized and ignores the returned Boolean.
     */
    private external fun installNativeCrashMonitor(isAppContext: Boolean): Boolean

    override suspend fun beforeRun() {
        super.beforeRun()
        val config = property.config as MonitorConfigs.BugsnagMonitor
        sampleRate = config.nativeSampleRate
        // For example, a rate of 30 collects when nextInt(100) falls in 0..29, about 30% of runs.
        // A rate of 100 or more always collects, and 0 or less never does.
        shouldCollectData = sampleRate >= 100 || (sampleRate > 0 && Random().nextInt(100) < sampleRate)

        if (!shouldCollectData) {
            logDebugIfEnabled(TAG, "drop native info because of sample rate $sampleRate")
        }
    }

    override suspend fun reportAllExistsData() {
        // Repeats the registry lookup instead of using the companion's api, so a module registered
        // after class initialization is still found.
        val moduleApi = if (AppContextHolder.initialized) {
            ModuleApiRegistry.getInstance(NativeCrashModuleApi::class.java)
                ?: throw RuntimeException(
                    "get " + NativeCrashModuleApi::class.java.simpleName + " before init, " +
                            "please check your init logic, and ensure deploy by reflect in SpearCollector"
                )
        } else {
            try {
                ModuleApiRegistry.getInstance(NativeCrashModuleApi::class.java)
            } catch (t: Throwable) {
                null
            }
        }
        moduleApi?.reportExistsData()
    }

    override suspend fun run() {
        logDebugIfEnabled(TAG, "NativeCrashTask run: $property")
        // Runs that are sampled out neither load the library nor install the monitor.
        if (!shouldCollectData) {
            return
        }

        if (loadNativeCrashSo()) {
            installNativeCrashMonitor(AppContextHolder.initialized)
        }
    }
}
