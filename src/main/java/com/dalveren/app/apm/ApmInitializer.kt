package com.dalveren.app.apm

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.app.apm.appinfo.AppInfo
import com.dalveren.app.apm.custom.CustomModuleHolder
import com.dalveren.app.apm.image.glide.GlideTracker
import com.dalveren.app.apm.launch.LuBanLaunchInfo
import com.dalveren.app.apm.page.PageInfoTracker
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.luban.api.image.ImageModuleApi
import com.dalveren.luban.api.launch.LaunchModuleApi
import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.api.network.NetworkModuleImpl
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageTracker
import com.dalveren.luban.core.ModuleInstaller
import com.dalveren.luban.module.manager.TaskManager
import com.dalveren.luban.threads.ThreadDispatchers
import com.dalveren.luban.threads.ThreadType
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * The app's side of the APM library (luban): starts it for the app (initLuBan) and hands out its
 * module APIs — launch milestones, non-fatal errors, custom events, HTTP/TCP monitoring — as the
 * service registry serves them once the library's modules are deployed.
 */
object ApmInitializer {

    /** The launch milestones' reporter; null until initLuBan found the launch module. */
    @JvmField
    var launchModuleApi: LaunchModuleApi? = null

    /** The APM hooks of the app's Glide loader (GlideInitTask builds the loader with them). */
    @JvmField
    val glideTracker: Lazy<GlideTracker> = lazy {
        GlideTracker(module(ImageModuleApi::class.java), module(NetworkModuleApi::class.java))
    }

    /** The app info the tracker updates (its session id). */
    @JvmField
    val appInfo: Lazy<AppInfo> = lazy { AppInfo() }

    private val launchInfo = LuBanLaunchInfo()
    private val customModule = CustomModuleHolder()

    @JvmStatic
    fun getInstance(): ApmInitializer = this

    private val page = PageInfoTracker()

    /** The page shown inside the current screen, which a tab page hands on when it is shown. */
    @JvmStatic
    fun getPage(): PageInfoTracker = page

    /**
     * Starts the APM library for the app: its context, the page tracker, the app's identity (the
     * signed-in user and device), the file cache, its modules and the launch reporter.
     */
    @JvmStatic
    fun initLuBan(component: AppUserComponent) {
        val app = ShopeeApplication.get()
        AppContextHolder.appContext = app
        AppContextHolder.initialized = true
        PageTracker.install()
        com.dalveren.luban.common.utils.app.AppInfo.info = object : com.dalveren.luban.common.utils.app.AppInfo.Identity {
            override val deviceId: String? get() = component.deviceStore().deviceId
            override val userId: String? get() = component.userInfo.userId.toString()
            override val deSessionId: String? get() = appInfo.value.version
            override val deAppId: Int get() = 0
            override fun getRnBundleCount(): Int = 0
            override fun getRnBundleVersion(): String? = null
        }
        com.dalveren.luban.common.utils.app.AppInfo.appKey = app.packageName
        // The modules keep their records in the file cache's folders, cleaned on the IO threads.
        FileCacheService.init(app, ThreadDispatchers.ioDispatcher)
        // Each module the service registry deploys (by its API's name) is installed and its tasks
        // queued; the queued tasks then start on their threads (each runs while its switch is on).
        for (name in ModuleApiRegistry.registeredFactories.keys) {
            ModuleInstaller.installAndAddTask(module(Class.forName(name)))
        }
        ThreadType.values().forEach { TaskManager.launchByType(it) }
        launchModuleApi = module(LaunchModuleApi::class.java)
        launchInfo.launchModuleApi = launchModuleApi
        launchInfo.disabled = launchModuleApi == null
    }

    private fun <T> module(type: Class<T>): T? = try {
        ModuleApiRegistry.getInstance(type)
    } catch (e: Throwable) {
        null
    }

    /** Reports a caught error that the user didn't see as a crash. */
    fun reportException(error: Throwable) {
        getNonFatal().report(error)
    }

    fun recordException(error: Throwable) {
        getNonFatal().report(error)
    }

    @JvmStatic
    fun getLaunch(): LuBanLaunchInfo = launchInfo

    @JvmStatic
    fun getLaunchModule(): LuBanLaunchInfo = launchInfo

    @JvmStatic
    fun getNonFatal(): NonFatalReporter = NonFatalReporter

    @JvmStatic
    fun getNonFatalErrorLogger(): NonFatalReporter = NonFatalReporter

    @JvmStatic
    fun getCustomModule(): CustomModuleHolder = customModule

    /** The HTTP and TCP monitoring API; a do-nothing one while the network module is not deployed. */
    @JvmStatic
    fun getHttp(): NetworkModuleApi = module(NetworkModuleApi::class.java) ?: NetworkModuleImpl()

    /** Non-fatal errors, sent through the library's non-fatal module (logged while it is absent). */
    object NonFatalReporter {
        fun report(error: Throwable) {
            val api = try {
                ModuleApiRegistry.getInstance(NonFatalModuleApi::class.java)
            } catch (e: Throwable) {
                null
            }
            if (api != null) api.report(error) else AppLogger.logException(error)
        }

        fun recordException(error: Throwable) = report(error)

        fun record(error: Throwable) = report(error)
    }
}
