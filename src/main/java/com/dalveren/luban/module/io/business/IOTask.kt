/*
 * Hooks native file writes under configured app directories and turns each newly seen written path
 * into a portal report. run() reads the IO monitor config, stores the sample rate, initialises
 * ByteHook, builds the set of directories to watch, loads the native library and installs the
 * monitor. The native side then calls onIODetected, which samples the event and skips paths seen
 * before using MMKV. It merges native and Java stacks into one PortalInfo event and writes it as a
 * JSON file through the IO module API under its file lock. Companion fields carry state between
 * run() and that callback.
 */
package com.dalveren.luban.module.io.business

import android.text.TextUtils
import com.ixtefen.cropimage.library.LibraryLoader
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.feeds.mediapick.addCustomCodeDataIfEnabled
import com.dalveren.feeds.mediapick.safelyObtainNew
import com.dalveren.feeds.mediapick.safelyWrite
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.io.IOModuleApi
import com.dalveren.luban.base.bhook.BhookLibLoader
import com.bytedance.android.bytehook.ByteHook
import com.dalveren.luban.base.filecache.mmkv.MmkvStore
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.ccms.MonitorConfigs
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.common.utils.portal.*
import com.dalveren.luban.common.utils.stacktrace.StacktraceConverter
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.task.TaskProperty
import java.util.Random

internal class IOTask(property: TaskProperty) : BasePortalTask(property) {
    companion object {
        private const val TAG = "IO_Task"
        private const val soName = "io"
        /**
         * Set only after the native library loads successfully, so a failed load is tried again on
         * the next loadIOSo call.
         */
        private var mIsSetupPerformed = false
        /**
         * Percentage of detections kept, written by run() before the monitor is installed and read
         * by every onIODetected call; while it is 0 every detection is dropped.
         */
        private var sampleRate = 0
        /**
         * Gathers watched directories across run() calls; being a set, repeating the same paths
         * adds no duplicates.
         */
        private var dirSet = HashSet<String>()

        /**
         * Resolved once, when the companion is first used. With an initialised app context a
         * missing API throws; otherwise a failed lookup leaves it null, and onIODetected then
         * neither writes nor reports.
         */
        private val api = if (AppContextHolder.initialized) {
            ModuleApiRegistry.getInstance(IOModuleApi::class.java)
                ?: throw RuntimeException(
                    "get ${IOModuleApi::class.java.simpleName} before init, " +
                            "please check your init logic, and ensure deploy by reflect in SpearCollector",
                )
        } else {
            kotlin.runCatching { ModuleApiRegistry.getInstance(IOModuleApi::class.java) }.getOrNull()
        }

        // Invoked from native code when a write to a monitored path is detected.
        @JvmStatic
        @Suppress("unused")
        fun onIODetected(path: String, list: List<PortalInfo.StacktraceElement>?) {
            Logger2.logInfo(TAG, "onIODetected path:%s", path)
            // Worked cases: 100 or more keeps every event, 0 or less drops every event, and 30
            // keeps an event only when nextInt(100) lands in 0..29, about 30 percent of the time.
            if (sampleRate < 100 && !(sampleRate > 0 && Random().nextInt(100) < sampleRate)) {
                Logger2.logDebugIfEnabled(TAG, "drop io info because of sample rate->$sampleRate")
                return
            }

            val customApi = if (AppContextHolder.initialized) {
                ModuleApiRegistry.getInstance(CustomModuleApi::class.java) ?: throw RuntimeException(
                    "get ${CustomModuleApi::class.java.simpleName} before init, " +
                            "please check your init logic, and ensure deploy by reflect in SpearCollector",
                )
            } else {
                kotlin.runCatching { ModuleApiRegistry.getInstance(CustomModuleApi::class.java) }.getOrNull()
            }
            // This runs before the per-path check below, so it fires for every sampled detection,
            // including repeats of a path already reported.
            customApi?.addCustomCodeDataIfEnabled(customEnabled = true, customSampleRate = sampleRate)

            val mmkvStore = MmkvStore

            // Each path is reported only once.
            val exists = mmkvStore.mmkv?.decodeBool(path, false)
            if (exists == true) return
            // The mark is stored before the stack check, so a path whose first detection had no
            // native stack is not reported on later detections either.
            mmkvStore.putValue(path, true)

            if (list.isNullOrEmpty()) {
                Logger2.logInfo(TAG, "nativeStackTrace is null")
                return
            }

            val model = PortalInfo()
            model.setPackageName(getAppPackageName())
            model.setSdkVersion(getSdkVersion())
            val entry =
                PortalInfo.Event()
            entry.setPageToken(PageTracker.currentPageId)
            entry.setPageInfo(createPageInfo())
            entry.setSeverity("info")
            entry.setEventInfo(createEventInfo("ioWrite", null))

            val stacktraces = ArrayList<PortalInfo.ExceptionInfo>()

            val stackTraceElements = StacktraceConverter.buildStacktraceElements(
                Thread.currentThread().stackTrace,
            )
            val stacktrace =
                PortalInfo.ExceptionInfo()
            stacktrace.setErrorClass("IO")
            stacktrace.setMessage(path)
            stacktrace.setType("android")
            (stackTraceElements as ArrayList<PortalInfo.StacktraceElement>).addAll(0, list)
            stacktrace.setStacktrace(stackTraceElements)

            stacktraces.add(stacktrace)

            entry.setExceptions(stacktraces)
            entry.setUnhandled(true)
            entry.setPackagePrefixes(getPackagePrefixes())
            entry.setUser(createUserInfo())
            entry.setSystemInfo(createSystemInfo())
            entry.setApp(createAppInfo())
            entry.setDevice(createDeviceInfo())
            entry.setBreadcrumbs(getBreadcrumbs())
            entry.setSession(getSessionInfo())
            entry.setCommonInfo(createCommonInfo())
            entry.setSource("nonfatal")

            model.setEvents(arrayListOf())
            val eventSet = model.getEvents()
            eventSet?.add(entry)

            // setEvents set an empty list above, and entry was then added to it. Nothing is written when
            // that first event's exceptions are empty.
            val list = model.getEvents()
            val first = list?.get(0)?.getExceptions()
            if (first != null && first.isEmpty()) return

            val json = GsonUtils2.toJson(model)
            Logger2.logJson(TAG, json, "collect io write:")

            if (TextUtils.isEmpty(json)) return
            try {
                // The lock comes from the module API and is held while the file is created,
                // written and reported; finally releases it even if one of those steps throws.
                api?.fileLock()?.lock()

                api?.run {
                    // Each report gets a new .json file in the module's cache directory; if none
                    // can be obtained, the null file is still passed to reportWriteIOData.
                    val file = cacheDir()?.safelyObtainNew(suffix = "json")
                    // json cannot be null here, because the TextUtils.isEmpty check above has
                    // already returned for null or empty output.
                    file?.safelyWrite(ContentWriter(json!!))
                    reportWriteIOData(file)
                }
            } finally {
                api?.fileLock()?.unlock()
            }
        }
    }

    /**
     * Stores sampleRate before installing hooks, so callbacks see the configured rate. With no
     * monitorPaths it returns before ByteHook init, and nothing is hooked.
     */
    override suspend fun run() {
        Logger2.logDebugIfEnabled(TAG, "IOTask run: $property")

        // The cast throws ClassCastException for any other config type; IOTaskFactory builds the
        // property from an IOMonitor.
        val property = (property.config as MonitorConfigs.IOMonitor)
        sampleRate = property.sampleRate

        if (property.monitorPaths.isEmpty()) {
            return
        }

        val context = AppContextHolder.appContext
        if (context != null) {
            val initialized = ByteHook.init(
                ByteHook.ConfigBuilder()
                    .setLibLoader(BhookLibLoader(context)).setMode(ByteHook.Mode.AUTOMATIC).setDebug(AppContextHolder.initialized)
                    .build(),
            )
            // ByteHook signals success with 0 and failure with any other error code; a failed init
            // is only logged and setup carries on.
            if (initialized == 0) {
                Logger2.logDebug("ByteHookMgr", "bytehook init success!!!")
            } else {
                Logger2.logInfo("ByteHookMgr", "bytehook init failed!!! error code is $initialized")
            }

            // The parent of filesDir is the app's data directory. With filesDir
            // /data/user/0/pkg/files and a configured path databases, the watched directory
            // becomes /data/user/0/pkg/databases. External paths are built the same way from the
            // parent of externalCacheDir.
            val internalDir = AppContextHolder.appContext?.filesDir?.parent
            val externalDir = AppContextHolder.appContext?.externalCacheDir?.parent
            val urls = property.monitorPaths
            for (i in urls.indices) {
                val internalSubDir = "$internalDir/${urls[i]}"
                Logger2.logDebugIfEnabled(TAG, "monitor io internal path dir is $internalSubDir")
                dirSet.add(internalSubDir)
                if (property.monitorExternalFolder) {
                    val externalSubDir = "$externalDir/${urls[i]}"
                    Logger2.logDebugIfEnabled(TAG, "monitor io external path dir is $externalSubDir")
                    dirSet.add(externalSubDir)
                }
            }

            // The monitor is installed only if the library loaded, and the whole accumulated
            // dirSet is passed with debug off.
            if (loadIOSo()) {
                val result = installIOMonitor(dirSet, false)
                if (result) {
                    Logger2.logDebug(TAG, "install io monitor success!!!")
                } else {
                    Logger2.logInfo(TAG, "install io monitor failed!!!")
                }
            }
        }
    }

    /**
     * Looks up the IO module API the same way as api and asks it to report its stored files; when
     * no API is found, nothing happens.
     */
    override suspend fun reportAllExistsData() {
        if (AppContextHolder.initialized) {
            ModuleApiRegistry.getInstance(IOModuleApi::class.java) ?: throw RuntimeException(
                "get ${IOModuleApi::class.java.simpleName} before init, " +
                        "please check your init logic, and ensure deploy by reflect in SpearCollector",
            )
        } else {
            kotlin.runCatching { ModuleApiRegistry.getInstance(IOModuleApi::class.java) }.getOrNull()
        }?.run {
            reportExistsData()
        }
    }

    /**
     * Loads the native io library at most once per process; later calls only log a warning and
     * return true.
     */
    private fun loadIOSo(): Boolean {
        if (mIsSetupPerformed.not()) {
            runCatching {
                LibraryLoader.getInstance()
                    .loadLibrary(AppContextHolder.appContext, soName, null, null)
                Logger2.logDebugIfEnabled(TAG, "load IO so success!")
                mIsSetupPerformed = true
            }.onFailure {
                Logger2.logError(TAG, it, "load io so failed!")
                // runCatching and onFailure are inline, so this return leaves loadIOSo itself with
                // false.
                return false
            }
        } else {
            Logger2.logWarning(TAG, "loadIOSo has been loaded")
        }
        return true
    }

    /**
     * Implemented in the loaded native library; it receives the directory set to watch and a debug
     * flag, and its result is logged as install success or failure.
     */
    private external fun installIOMonitor(soList: Set<String>, debug: Boolean): Boolean
}
