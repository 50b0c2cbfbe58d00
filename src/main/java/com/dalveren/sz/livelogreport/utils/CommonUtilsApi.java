package com.dalveren.sz.livelogreport.utils;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;

/**
 * App facts the live-log reports carry.
 */
public final class CommonUtilsApi {
    private CommonUtilsApi() {
    }

    /** The app's version, or "" while the SDK registry is not set up. */
    public static String getAppVersion() {
        SdkModules modules = SdkHelper.moduleRegistry;
        AppConfig config = modules != null && modules.applicationModule != null
                ? modules.applicationModule.getAppConfig() : null;
        return config != null && config.appVersion != null ? config.appVersion : "";
    }
}
