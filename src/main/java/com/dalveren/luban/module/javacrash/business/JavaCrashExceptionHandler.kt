/*
 * Records an uncaught Java exception and then hands it to the default handler that was installed
 * before this one. JavaCrashOomReporter first sends a compact protobuf summary. The crash is then
 * built into a PortalInfo with a single "crash_java" event, serialized with GsonUtils2 and
 * appended to a new .json file in the module's cache directory while the module's file lock is
 * held. The custom module API receives headers that mark the report as a Java crash, with the
 * scene type and an OOM flag. Anything that throws along the way is logged, and the exception is
 * still passed on to the previous handler, at most once.
 */
package com.dalveren.luban.module.javacrash.business

import android.text.TextUtils
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.feeds.mediapick.safelyWrite
import com.dalveren.feeds.mediapick.setCustomHeaders
import com.dalveren.feeds.mediapick.safelyObtainNew
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.javacrash.JavaCrashModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.gson.GsonUtils2
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.common.utils.portal.*

class JavaCrashExceptionHandler(
    val sceneType: Int = 0,
    val previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler(),
    val moduleApi: JavaCrashModuleApi? = findModuleApi()
) :
    Thread.UncaughtExceptionHandler {

    // findModuleApi runs as a default argument, so it is evaluated whenever a handler is built
    // without an explicit moduleApi. In the same way, previousHandler defaults to whatever default
    // handler is current at construction time, so a handler built and then installed chains to its
    // predecessor.
    companion object {
        private const val TAG = "JAVA_CRASH_ExceptionHandler"

        /**
         * Once AppContextHolder is initialized, a missing registration counts as a setup error and
         * throws, which makes the constructor throw. Before initialization, any lookup failure
         * just gives null, and every later use of moduleApi is null-safe.
         */
        private fun findModuleApi(): JavaCrashModuleApi? {
            return if (AppContextHolder.initialized) {
                ModuleApiRegistry.getInstance(JavaCrashModuleApi::class.java)
                    ?: throw RuntimeException("get ${JavaCrashModuleApi::class.java.name} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                try {
                    ModuleApiRegistry.getInstance(JavaCrashModuleApi::class.java)
                } catch (e: Throwable) {
                    null
                }
            }
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // This is set just before chaining, so if the previous handler itself throws, the catch
        // below does not call it a second time.
        var chained = false
        try {
            // This runs first and has no fallback of its own. If it throws, nothing is written to
            // disk and control jumps to the catch, which still chains the exception.
            JavaCrashOomReporter.reportJavaCrash(t, e)

            val portalInfo = buildPortalInfo(e)

            // This reads the first exception of the single event and matches by substring, so
            // "java.lang.OutOfMemoryError" gives true; a null list or class name gives false.
            val isOOM =
                portalInfo.getEvents()?.get(0)?.getExceptions()?.get(0)?.getErrorClass()?.contains("OutOfMemoryError") ?: false
            // A throw here lands in the outer catch. The crash is then not stored, but it is still
            // passed to the previous handler.
            val customModuleApi = if (AppContextHolder.initialized) {
                ModuleApiRegistry.getInstance(CustomModuleApi::class.java)
                    ?: throw RuntimeException("get ${CustomModuleApi::class.java.name} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                try {
                    ModuleApiRegistry.getInstance(CustomModuleApi::class.java)
                } catch (ignored: Throwable) {
                    null
                }
            }
            customModuleApi?.setCustomHeaders(javaCrash = true, sceneType = sceneType, isOOM = isOOM)

            val info = GsonUtils2.toJson(portalInfo)
            Logger2.logJson(TAG, info, "collect java crash:")
            // An empty serialization stops here, before anything is written to disk.
            if (TextUtils.isEmpty(info)) {
                return
            }

            // 需要存储数据到文件
            try {
                // The lock is taken and released through two separate fileLock() calls, so both
                // calls must return the same lock object. The finally releases the lock even when
                // obtaining or writing the file throws.
                moduleApi?.fileLock()?.lock()
                // If moduleApi, its cache directory or the obtained file is null, the write is
                // skipped silently and handling continues.
                moduleApi?.cacheDir()?.let { cacheDir ->
                    cacheDir.safelyObtainNew(suffix = "json")?.let { file ->
                        file.safelyWrite { it.append(info) }
                    }
                }
            } finally {
                moduleApi?.fileLock()?.unlock()
            }

            // Chaining comes after the write, so the file is on disk before the previous handler
            // takes over, and that handler commonly ends the process. With no previous handler,
            // the crash is only logged.
            if (previousHandler != null) {
                chained = true
                previousHandler.uncaughtException(t, e)
            } else {
                Logger2.logInfo(TAG, "Exception in thread %s", t.name)
                Logger2.logError(TAG, e, null)
            }
            Logger2.logInfo(TAG, "uncaughtException, ${e.message} end")

        } catch (error: Throwable) {
            // Errors raised by this handler are logged and never rethrown. The original exception
            // e, not error, is what the previous handler receives.
            Logger2.logError(TAG, error, "uncaughtException process error ")
            if (!chained) {
                previousHandler?.uncaughtException(t, e)
            }
        }
    }

    // Builds a PortalInfo holding one event that is marked unhandled with severity "error". The
    // event carries the page, user, device, app, session, breadcrumbs and all thread stacks, each
    // gathered at call time. uncaughtException relies on this event sitting at index 0.
    fun buildPortalInfo(e: Throwable): PortalInfo {
        val portalInfo = PortalInfo()
        portalInfo.setPackageName(getAppPackageName())
        portalInfo.setSdkVersion(getSdkVersion())

        val portalData = PortalInfo.Event()
        portalData.setPageToken(PageTracker.currentPageId)
        portalData.setPageInfo(createPageInfo())
        portalData.setSeverity("error")
        portalData.setEventInfo(createEventInfo("unhandledException", null))
        portalData.setUnhandled(true)
        portalData.setExceptions(buildExceptionStacks(e))
        portalData.setPackagePrefixes(getPackagePrefixes())
        portalData.setUser(createUserInfo())
        portalData.setSystemInfo(createSystemInfo())
        portalData.setApp(createAppInfo())
        portalData.setDevice(createDeviceInfo())
        portalData.setBreadcrumbs(getBreadcrumbs())
        portalData.setThreads(getAllThreadStacks(e))
        portalData.setSession(getSessionInfo())
        portalData.setCommonInfo(createCommonInfo())
        portalData.setCrashType("crash_java")

        // A new list replaces any previous events, so the result holds exactly this one event.
        portalInfo.setEvents(ArrayList())
        portalInfo.getEvents()?.add(portalData)

        return portalInfo
    }
}
