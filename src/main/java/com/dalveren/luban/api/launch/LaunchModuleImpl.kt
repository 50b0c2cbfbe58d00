/*
 * Implements LaunchModuleApi so that every launch-timing report is accepted and dropped. Each
 * report method ignores its argument and returns, and the one getter returns zero. No state is
 * kept between calls, so the order in which startup code calls these methods has no effect here.
 * Start and end pairs are never matched or checked against each other.
 */
package com.dalveren.luban.api.launch

class LaunchModuleImpl : LaunchModuleApi {
    /**
     * The uptime argument is discarded. Nothing checks that it is positive or that a matching end
     * call follows.
     */
    override fun reportAppOnCreateStartTime(uptime: Long) {

    }

    override fun reportAppOnCreateEndTime(uptime: Long) {

    }

    override fun reportSdkInitStartTimeMs(uptime: Long) {

    }

    override fun reportSdkInitEndTimeMs(uptime: Long) {

    }

    override fun reportFirstActivityOnCreateTimeMs(uptime: Long) {

    }

    override fun reportFirstActivityOnStartTimeMs(uptime: Long) {

    }

    override fun reportFirstActivityOnResumeTimeMs(uptime: Long) {

    }

    override fun reportHomeActivityOnCreateTimeMs(uptime: Long) {

    }

    /**
     * This start/end pair is not compared, so an end value smaller than its start raises no error.
     */
    override fun reportNativePreloadStartTimeMs(uptime: Long) {

    }

    override fun reportNativePreloadEndTimeMs(uptime: Long) {

    }

    override fun reportNativeRnFloatingLoadStartTimeMs(uptime: Long) {

    }

    override fun reportNativeRnFloatingLoadEndTimeMs(uptime: Long) {

    }

    override fun reportNativeRnViewLoadStartTimeMs(uptime: Long) {

    }

    override fun reportNativeRnViewLoadEndTimeMs(uptime: Long) {

    }

    override fun reportNativeHomeApiFetchTemplateStartMs(uptime: Long) {

    }

    override fun reportNativeHomeApiFetchTemplateEndMs(uptime: Long) {

    }

    override fun reportNativeHomeApiMapStartTimeMs(uptime: Long) {

    }

    override fun reportNativeHomeApiOnNextTimeMs(uptime: Long) {

    }

    override fun reportNativeHomeApiDisposableConstructStartMs(uptime: Long) {

    }

    override fun reportNativeHomeApiDisposableConstructEndMs(uptime: Long) {

    }

    override fun reportNativeHomePageRnLoadStartTimeMs(uptime: Long) {

    }

    override fun reportNativeHomePageRnLoadEndTimeMs(uptime: Long) {

    }

    override fun reportNativeHomeEngineInitStartTimeMs(uptime: Long) {

    }

    override fun reportNativeHomeEngineInitEndTimeMs(uptime: Long) {

    }

    override fun reportNativeHomeCacheLoadStartTimeMs(uptime: Long) {

    }

    override fun reportNativeHomeCacheLoadEndTimeMs(uptime: Long) {

    }

    override fun reportNativeHomeDataLoadCallbackTimeMs(uptime: Long) {

    }

    override fun reportNativeHomeFirstSetDataTimeMs(uptime: Long) {

    }

    override fun reportNativeHomePageRenderStartTimeMs(uptime: Long) {

    }

    override fun reportNativeHomePageRenderEndTimeMs(uptime: Long) {

    }

    override fun reportRnHomePageRenderStartTimeMs(uptime: Long) {

    }

    override fun reportRnHomePageRenderEndTimeMs(uptime: Long) {

    }

    override fun reportRnMainBundleLoadStartTimeMs(uptime: Long) {

    }

    override fun reportRnMainBundleLoadEndTimeMs(uptime: Long) {

    }

    override fun reportFrescoStartTimeMs(uptime: Long) {

    }

    override fun reportFrescoEndTimeMs(uptime: Long) {

    }

    override fun reportVvTemplateLoadStartTimeMs(uptime: Long) {

    }

    override fun reportVvTemplateLoadEndTimeMs(uptime: Long) {

    }

    override fun reportVvTemplatePreloadStartTimeMs(uptime: Long) {

    }

    override fun reportVvTemplatePreloadEndTimeMs(uptime: Long) {

    }

    /**
     * Takes no argument, so there is no launch type to record, and the call simply returns.
     */
    override fun reportLaunchType() {

    }

    /**
     * Any homeType value, including a negative one, is accepted and ignored.
     */
    override fun reportHomeType(homeType: Int) {

    }

    /**
     * launchCase is not checked for empty text before it is dropped.
     */
    override fun reportLaunchCase(launchCase: String) {

    }

    override fun reportRedirected(isRedirected: Boolean) {

    }

    /**
     * Always 0L, since this class stores no attach time. Callers cannot tell this apart from a
     * real reading of zero.
     */
    override fun getProviderAttachInfoTime(): Long {
        return 0L
    }
}
