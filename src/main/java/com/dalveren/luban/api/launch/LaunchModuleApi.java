package com.dalveren.luban.api.launch;

/** Launch milestones the app reports, each as an uptime in milliseconds. */
public interface LaunchModuleApi {
    void reportAppOnCreateStartTime(long uptime);
    void reportAppOnCreateEndTime(long uptime);
    void reportSdkInitStartTimeMs(long uptime);
    void reportSdkInitEndTimeMs(long uptime);
    void reportFirstActivityOnCreateTimeMs(long uptime);
    void reportFirstActivityOnStartTimeMs(long uptime);
    void reportFirstActivityOnResumeTimeMs(long uptime);
    void reportHomeActivityOnCreateTimeMs(long uptime);
    void reportNativePreloadStartTimeMs(long uptime);
    void reportNativePreloadEndTimeMs(long uptime);
    void reportNativeRnFloatingLoadStartTimeMs(long uptime);
    void reportNativeRnFloatingLoadEndTimeMs(long uptime);
    void reportNativeRnViewLoadStartTimeMs(long uptime);
    void reportNativeRnViewLoadEndTimeMs(long uptime);
    void reportNativeHomeApiFetchTemplateStartMs(long uptime);
    void reportNativeHomeApiFetchTemplateEndMs(long uptime);
    void reportNativeHomeApiMapStartTimeMs(long uptime);
    void reportNativeHomeApiOnNextTimeMs(long uptime);
    void reportNativeHomeApiDisposableConstructStartMs(long uptime);
    void reportNativeHomeApiDisposableConstructEndMs(long uptime);
    void reportNativeHomePageRnLoadStartTimeMs(long uptime);
    void reportNativeHomePageRnLoadEndTimeMs(long uptime);
    void reportNativeHomeEngineInitStartTimeMs(long uptime);
    void reportNativeHomeEngineInitEndTimeMs(long uptime);
    void reportNativeHomeCacheLoadStartTimeMs(long uptime);
    void reportNativeHomeCacheLoadEndTimeMs(long uptime);
    void reportNativeHomeDataLoadCallbackTimeMs(long uptime);
    void reportNativeHomeFirstSetDataTimeMs(long uptime);
    void reportNativeHomePageRenderStartTimeMs(long uptime);
    void reportNativeHomePageRenderEndTimeMs(long uptime);
    void reportRnHomePageRenderStartTimeMs(long uptime);
    void reportRnHomePageRenderEndTimeMs(long uptime);
    void reportRnMainBundleLoadStartTimeMs(long uptime);
    void reportRnMainBundleLoadEndTimeMs(long uptime);
    void reportFrescoStartTimeMs(long uptime);
    void reportFrescoEndTimeMs(long uptime);
    void reportVvTemplateLoadStartTimeMs(long uptime);
    void reportVvTemplateLoadEndTimeMs(long uptime);
    void reportVvTemplatePreloadStartTimeMs(long uptime);
    void reportVvTemplatePreloadEndTimeMs(long uptime);
    void reportLaunchType();

    void reportHomeType(int homeType);

    void reportLaunchCase(String launchCase);

    void reportRedirected(boolean isRedirected);

    long getProviderAttachInfoTime();
}
