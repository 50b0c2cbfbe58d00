/*
 * Captures an application-not-responding event and turns it into a portal record. AnrTask.run
 * stores the sample rate, then loads and installs the native anr library. onAnrDetected samples
 * each event, builds a PortalInfo from the main thread's stack plus the given frames, stores it in
 * the shared portalInfo and launches a coroutine that runs ErrMsgRunnable. That runnable polls
 * ActivityManager every 100 ms for this process's error state, copies the system's short message
 * into the record, writes it as JSON under the module's cache directory and reports it while
 * holding the module file lock.
 */
package com.dalveren.luban.module.anr.business

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import com.ixtefen.cropimage.library.LibraryLoader
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.feeds.mediapick.activityManager
import com.dalveren.feeds.mediapick.executeTask
import com.dalveren.feeds.mediapick.safelyObtainNew
import com.dalveren.feeds.mediapick.pushExtraFields
import com.dalveren.feeds.mediapick.safelyWrite
import com.dalveren.luban.api.anr.AnrModuleApi
import com.dalveren.luban.api.custom.CustomModuleApi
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
import com.dalveren.luban.threads.CoroutineTask
import com.dalveren.luban.threads.RepeatSchedule
import java.io.File
import java.util.Random
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AnrTask(property: TaskProperty): BasePortalTask(property) {

    companion object{
        private const val TAG = "ANR_Task"
        private const val soName = "anr"
        private const val ANR_ERROR_MSG_DEFAULT = "Application did not respond to UI input"
        private const val INFO_POLL_THRESHOLD_MS = 100L
        /**
         * This is set once the native library loads, so later calls to loadAnrSo skip loading; it
         * stays false after a failed load, so a later run tries again.
         */
        private var mIsSetupPerformed = false
        /**
         * Percent of detected ANRs to keep, written by run from the config; until run sets it, the
         * value is 0 and onAnrDetected drops every event.
         */
        private var sampleRate = 0

        /**
         * Resolved once, when the companion is initialised: if the app context is initialised, a
         * missing registration throws; otherwise any failure leaves it null, and every api call
         * below is then skipped.
         */
        private val api: AnrModuleApi? = if (AppContextHolder.initialized) {
            ModuleApiRegistry.getInstance(AnrModuleApi::class.java)
                ?: throw RuntimeException("get ${AnrModuleApi::class.java.simpleName} before init, " +
                        "please check your init logic, and ensure deploy by reflect in SpearCollector")
        } else {
            try {
                ModuleApiRegistry.getInstance(AnrModuleApi::class.java)
            } catch (t: Throwable) {
                null
            }
        }


        /**
         * Coroutine launched by onAnrDetected; while it is active, new detections are not
         * recorded, and ErrMsgRunnable cancels and clears it once the record has been reported.
         */
        private var fetchErrMsgJob: Job? = null

        /** Polls for the system's error message of this ANR, then writes and reports the record. */
        private suspend fun uploadErrMsgJob(dataString: String) {
            Logger2.logDebugIfEnabled(TAG, "anr collected, ${dataString.length} chars, waiting for the system message")
            executeTask(ErrMsgRunnable())
        }
        /**
         * Shared between onAnrDetected, which assigns it, and ErrMsgRunnable, which later fills in
         * the message and serialises it; reading it before the first assignment throws.
         */
        private lateinit var portalInfo: PortalInfo
        private class ErrMsgRunnable : RepeatSchedule, CoroutineTask {
            override fun shouldRepeat() = true

            override fun nextInterval() = INFO_POLL_THRESHOLD_MS

            override fun runImmediately() = true

            /**
             * With the 100 ms interval, 300 polls give the system about 30 seconds to report the
             * error state before the record is written with the default message.
             */
            val maxAttempts = 300
            private val attemptCount = AtomicInteger()
            override suspend fun run() {
                val activityManager = AppContextHolder.appContext?.activityManager
                val myPid = Process.myPid()
                var errInfo: ActivityManager.ProcessErrorStateInfo? = null
                try {
                    // A null result from processesInErrorState is treated as an empty list, and a
                    // RuntimeException from the query is swallowed and counts as a miss.
                    val errInfos = activityManager?.processesInErrorState ?: emptyList()
                    errInfo = errInfos.firstOrNull {
                        it.pid == myPid
                    }
                }catch (ignored: RuntimeException){

                }
                // keep polling until the system reports our error state or the attempts run out
                if (errInfo == null && attemptCount.getAndIncrement() < maxAttempts) {
                    return
                }
                // Reached when the error state is found or on the 301st run: getAndIncrement
                // returns 0 through 299 for the first 300 misses, which all return early, so
                // errInfo can still be null here.
                try {
                    // The module's file lock is held while the file is both written and reported,
                    // and it is released in finally even if either step throws.
                    api?.fileLock()?.lock()
                    val file = persistErrMsg(errInfo)
                    api?.reportAnrData(file)
                } finally {
                    api?.fileLock()?.unlock()
                }
                // Clearing the job and the counter lets the next onAnrDetected start a new fetch
                // that polls from zero.
                fetchErrMsgJob?.cancel()
                fetchErrMsgJob = null
                attemptCount.set(0)
            }
            private suspend fun persistErrMsg(info: ActivityManager.ProcessErrorStateInfo?): File? {
                // Without an error state, the record keeps the default message set in
                // onAnrDetected.
                if(info != null){
                    val rawAnrInfo = info.shortMsg
                    val firstEvent = portalInfo.events?.get(0)?.exceptions?.get(0)
                    // Every occurrence of ANR is removed from the short message, so "ANR xyz"
                    // becomes " xyz"; only the first exception of the first event is changed.
                    firstEvent?.let { it.message =  if(rawAnrInfo.contains("ANR")) rawAnrInfo.replace("ANR","") else rawAnrInfo }
                }
                val dataString = GsonUtils2.toJson(portalInfo)
                if (TextUtils.isEmpty(dataString)) {
                    return null
                }
                // Creates a new .json file in the module's cache entry; if the api or the file is
                // unavailable, null is returned and nothing is written.
                val file = api?.cacheDir()?.safelyObtainNew(suffix = "json")
                file?.safelyWrite { it.append(dataString) }
                return file
            }
        }

        private val errMsgRunnable = ErrMsgRunnable()

        @JvmStatic
        fun onAnrDetected(stackTrack: List<PortalInfo.StacktraceElement>?) {
            // Keeps the event when nextInt(100) is below the rate: with sampleRate 30, values 0 to
            // 29 keep about 30 of every 100 events; 0 or less drops them all, and 100 or more
            // keeps them all.
            if(!(sampleRate >= 100 || (sampleRate > 0 && Random().nextInt(100) < sampleRate))){
                Logger2.logDebugIfEnabled(TAG,  "drop anr info because of sample rate $sampleRate" )
                return
            }

            if (stackTrack == null) {
                return
            }

            // The extra fields mark the sample and its rate in the custom module; this happens
            // before the active-job check, so it also runs for events that are then skipped, and
            // it throws if the module is missing after initialisation.
            val customApi: CustomModuleApi? = if (AppContextHolder.initialized) {
                ModuleApiRegistry.getInstance(CustomModuleApi::class.java)
                    ?: throw RuntimeException("get ${CustomModuleApi::class.java.simpleName} before init, " +
                            "please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                try {
                    ModuleApiRegistry.getInstance(CustomModuleApi::class.java)
                } catch (t: Throwable) {
                    null
                }
            }
            customApi?.pushExtraFields(
                isAnrSample = true,
                anrSampleRate = sampleRate
            )

            // a previous fetch of the error message is still running
            if (fetchErrMsgJob?.isActive == true) {
                return
            }

            // Builds a single event with one ANR exception whose stack is the main thread's
            // current frames.
            val packageName = getAppPackageName()
            portalInfo = PortalInfo().apply {
                this.packageName = packageName
                this.sdkVersion = getSdkVersion()
                val exceptionEvent = PortalInfo.Event()
                exceptionEvent.pageToken = PageTracker.currentPageId
                exceptionEvent.pageInfo = createPageInfo()
                exceptionEvent.severity = "error"
                exceptionEvent.eventInfo =
                    createEventInfo("anrError", null)
                val threadList = ArrayList<PortalInfo.ExceptionInfo>()

                val mainLoop = Looper.getMainLooper()
                val mainThread = mainLoop.thread
                val stackTrace = mainThread.stackTrace
                // An empty main-thread stack counts as not native, so in that case the given
                // frames are left out.
                val isNativeMethod = if (stackTrace.isEmpty()) false else stackTrace.first().isNativeMethod
                val elements: MutableList<PortalInfo.StacktraceElement> =
                    StacktraceConverter.buildStacktraceElements(stackTrace).toMutableList()
                val exceptionDetail = PortalInfo.ExceptionInfo()
                exceptionDetail.errorClass = "ANR"
                exceptionDetail.message = ANR_ERROR_MSG_DEFAULT
                exceptionDetail.type = "android"
                // main thread is blocked in native code: put the native frames on top
                if (isNativeMethod) {
                    elements.addAll(0, stackTrack)
                }
                exceptionDetail.stacktrace = elements
                threadList.add(exceptionDetail)
                exceptionEvent.exceptions = threadList
                exceptionEvent.unhandled = true
                exceptionEvent.packagePrefixes = getPackagePrefixes()
                exceptionEvent.user = createUserInfo()
                exceptionEvent.systemInfo = createSystemInfo()
                exceptionEvent.app = createAppInfo()
                exceptionEvent.device = createDeviceInfo()
                exceptionEvent.breadcrumbs = getBreadcrumbs()
                exceptionEvent.session = getSessionInfo()
                exceptionEvent.commonInfo = createCommonInfo()
                exceptionEvent.module = soName
                exceptionEvent.threads = getAllThreadStacks(null)
                events = ArrayList()
                events?.add(exceptionEvent)
                portalInfo = this
            }
            // Serialised here only to reject an empty record; the JSON that is reported is
            // produced again in persistErrMsg after the system message is filled in.
            val dataString = GsonUtils2.toJson(portalInfo)
            if (TextUtils.isEmpty(dataString)) {
                return
            }
            // Launched in GlobalScope, so the fetch is not tied to any caller's lifetime.
            fetchErrMsgJob = GlobalScope.launch {
                uploadErrMsgJob(dataString)
            }
        }
    }



    /**
     * Implemented in the anr native library, so it can only work after loadAnrSo succeeds.
     */
    private external fun installAnrMonitor(initialized: Boolean): Boolean

    /**
     * Returns true when the library is loaded, either now or by an earlier call; any error is
     * logged and gives false.
     */
    private fun loadAnrSo(): Boolean{
        if(mIsSetupPerformed){
            Logger2.logWarning(TAG, "loadAnrSo has been loaded")
            return true
        }

        return try {
            LibraryLoader.create().loadLibrary(AppContextHolder.appContext, soName, null, null)
            Logger2.logDebugIfEnabled(TAG,"loadAnrSo success!" )
            mIsSetupPerformed = true
            true
        } catch (e: Throwable) {
            Logger2.logError(TAG, e, "loadAnrSo failed!")
            false
        }
    }

    override suspend fun run() {
        Logger2.logDebugIfEnabled(TAG, "AnrTask run: $property")
        // The cast throws if the task was given any other config type; the sample rate is stored
        // in the companion for onAnrDetected.
        val anrConfig = property.config as MonitorConfigs.BugsnagMonitor
        sampleRate = anrConfig.anrSampleRate
        System.currentTimeMillis()
        if(loadAnrSo()){
            try {
                // Any error from the native install, including a missing native method, is logged
                // at info level, and the task still completes.
                installAnrMonitor(AppContextHolder.initialized)
            } catch (e: Throwable) {
                Logger2.logInfo(TAG, "failed to install anr native lib")
            }
        }
        System.currentTimeMillis()

    }

    override suspend fun reportAllExistsData() {
        // Follows the same registry rules as the companion api but looks the module up on each
        // call, then hands off to the module's reportExistsData.
        val api: AnrModuleApi? = if (AppContextHolder.initialized) {
            ModuleApiRegistry.getInstance(AnrModuleApi::class.java)
                ?: throw RuntimeException("get ${AnrModuleApi::class.java.simpleName} before init, " +
                        "please check your init logic, and ensure deploy by reflect in SpearCollector")
        } else {
            try {
                ModuleApiRegistry.getInstance(AnrModuleApi::class.java)
            } catch (t: Throwable) {
                null
            }
        }
        api?.reportExistsData()
    }
}
