package com.dalveren.luban.module.launch.business

import com.dalveren.luban.api.launch.LaunchModuleApi
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskProvider
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the launch milestones the app reports (uptime ms by name), the launch type, home type,
 * launch case and redirect flag, for the launch record.
 */
class LaunchModule : LubanModule, LaunchModuleApi {
    companion object {
        private const val TAG = "LAUNCH_Module"
    }

    val milestones: MutableMap<String, Long> = ConcurrentHashMap()

    @Volatile
    var launchType: String? = null

    @Volatile
    var homeType: Int = 0

    @Volatile
    var launchCase: String? = null

    @Volatile
    var redirected: Boolean = false

    override fun install() {
        LaunchState.initialized = true
        Logger2.logDebugIfEnabled(TAG, "LaunchModule install")
    }

    override fun taskFactory(): TaskProvider? = null

    override fun taskFactories(): Iterable<TaskProvider>? = null

    override fun reportAppOnCreateStartTime(uptime: Long) {
        milestones["AppOnCreateStartTime"] = uptime
    }

    override fun reportAppOnCreateEndTime(uptime: Long) {
        milestones["AppOnCreateEndTime"] = uptime
    }

    override fun reportSdkInitStartTimeMs(uptime: Long) {
        milestones["SdkInitStartTimeMs"] = uptime
    }

    override fun reportSdkInitEndTimeMs(uptime: Long) {
        milestones["SdkInitEndTimeMs"] = uptime
    }

    override fun reportFirstActivityOnCreateTimeMs(uptime: Long) {
        milestones["FirstActivityOnCreateTimeMs"] = uptime
    }

    override fun reportFirstActivityOnStartTimeMs(uptime: Long) {
        milestones["FirstActivityOnStartTimeMs"] = uptime
    }

    override fun reportFirstActivityOnResumeTimeMs(uptime: Long) {
        milestones["FirstActivityOnResumeTimeMs"] = uptime
    }

    override fun reportHomeActivityOnCreateTimeMs(uptime: Long) {
        milestones["HomeActivityOnCreateTimeMs"] = uptime
    }

    override fun reportNativePreloadStartTimeMs(uptime: Long) {
        milestones["NativePreloadStartTimeMs"] = uptime
    }

    override fun reportNativePreloadEndTimeMs(uptime: Long) {
        milestones["NativePreloadEndTimeMs"] = uptime
    }

    override fun reportNativeRnFloatingLoadStartTimeMs(uptime: Long) {
        milestones["NativeRnFloatingLoadStartTimeMs"] = uptime
    }

    override fun reportNativeRnFloatingLoadEndTimeMs(uptime: Long) {
        milestones["NativeRnFloatingLoadEndTimeMs"] = uptime
    }

    override fun reportNativeRnViewLoadStartTimeMs(uptime: Long) {
        milestones["NativeRnViewLoadStartTimeMs"] = uptime
    }

    override fun reportNativeRnViewLoadEndTimeMs(uptime: Long) {
        milestones["NativeRnViewLoadEndTimeMs"] = uptime
    }

    override fun reportNativeHomeApiFetchTemplateStartMs(uptime: Long) {
        milestones["NativeHomeApiFetchTemplateStartMs"] = uptime
    }

    override fun reportNativeHomeApiFetchTemplateEndMs(uptime: Long) {
        milestones["NativeHomeApiFetchTemplateEndMs"] = uptime
    }

    override fun reportNativeHomeApiMapStartTimeMs(uptime: Long) {
        milestones["NativeHomeApiMapStartTimeMs"] = uptime
    }

    override fun reportNativeHomeApiOnNextTimeMs(uptime: Long) {
        milestones["NativeHomeApiOnNextTimeMs"] = uptime
    }

    override fun reportNativeHomeApiDisposableConstructStartMs(uptime: Long) {
        milestones["NativeHomeApiDisposableConstructStartMs"] = uptime
    }

    override fun reportNativeHomeApiDisposableConstructEndMs(uptime: Long) {
        milestones["NativeHomeApiDisposableConstructEndMs"] = uptime
    }

    override fun reportNativeHomePageRnLoadStartTimeMs(uptime: Long) {
        milestones["NativeHomePageRnLoadStartTimeMs"] = uptime
    }

    override fun reportNativeHomePageRnLoadEndTimeMs(uptime: Long) {
        milestones["NativeHomePageRnLoadEndTimeMs"] = uptime
    }

    override fun reportNativeHomeEngineInitStartTimeMs(uptime: Long) {
        milestones["NativeHomeEngineInitStartTimeMs"] = uptime
    }

    override fun reportNativeHomeEngineInitEndTimeMs(uptime: Long) {
        milestones["NativeHomeEngineInitEndTimeMs"] = uptime
    }

    override fun reportNativeHomeCacheLoadStartTimeMs(uptime: Long) {
        milestones["NativeHomeCacheLoadStartTimeMs"] = uptime
    }

    override fun reportNativeHomeCacheLoadEndTimeMs(uptime: Long) {
        milestones["NativeHomeCacheLoadEndTimeMs"] = uptime
    }

    override fun reportNativeHomeDataLoadCallbackTimeMs(uptime: Long) {
        milestones["NativeHomeDataLoadCallbackTimeMs"] = uptime
    }

    override fun reportNativeHomeFirstSetDataTimeMs(uptime: Long) {
        milestones["NativeHomeFirstSetDataTimeMs"] = uptime
    }

    override fun reportNativeHomePageRenderStartTimeMs(uptime: Long) {
        milestones["NativeHomePageRenderStartTimeMs"] = uptime
    }

    override fun reportNativeHomePageRenderEndTimeMs(uptime: Long) {
        milestones["NativeHomePageRenderEndTimeMs"] = uptime
    }

    override fun reportRnHomePageRenderStartTimeMs(uptime: Long) {
        milestones["RnHomePageRenderStartTimeMs"] = uptime
    }

    override fun reportRnHomePageRenderEndTimeMs(uptime: Long) {
        milestones["RnHomePageRenderEndTimeMs"] = uptime
    }

    override fun reportRnMainBundleLoadStartTimeMs(uptime: Long) {
        milestones["RnMainBundleLoadStartTimeMs"] = uptime
    }

    override fun reportRnMainBundleLoadEndTimeMs(uptime: Long) {
        milestones["RnMainBundleLoadEndTimeMs"] = uptime
    }

    override fun reportFrescoStartTimeMs(uptime: Long) {
        milestones["FrescoStartTimeMs"] = uptime
    }

    override fun reportFrescoEndTimeMs(uptime: Long) {
        milestones["FrescoEndTimeMs"] = uptime
    }

    override fun reportVvTemplateLoadStartTimeMs(uptime: Long) {
        milestones["VvTemplateLoadStartTimeMs"] = uptime
    }

    override fun reportVvTemplateLoadEndTimeMs(uptime: Long) {
        milestones["VvTemplateLoadEndTimeMs"] = uptime
    }

    override fun reportVvTemplatePreloadStartTimeMs(uptime: Long) {
        milestones["VvTemplatePreloadStartTimeMs"] = uptime
    }

    override fun reportVvTemplatePreloadEndTimeMs(uptime: Long) {
        milestones["VvTemplatePreloadEndTimeMs"] = uptime
    }

    /** Cold while the first screen of this process has not been shown yet, else warm. */
    override fun reportLaunchType() {
        launchType = if (LaunchTimeProvider.isColdStartTracked) "cold" else "warm"
    }

    override fun reportHomeType(homeType: Int) {
        this.homeType = homeType
    }

    override fun reportLaunchCase(launchCase: String) {
        this.launchCase = launchCase
    }

    override fun reportRedirected(isRedirected: Boolean) {
        redirected = isRedirected
    }

    /** The process start, in uptime ms, as the attach time of the first provider. */
    override fun getProviderAttachInfoTime(): Long = LaunchTimeProvider.startTimeMillis
}
