/*
 * Static getters that read app and user details from SdkHelper.moduleRegistry. They walk from the
 * registry to the application module's AppConfig, or to the user info provider, and return a
 * default when the registry, module or config is absent: "" for strings, 0 for the user id and
 * live for the environment. Most getters pass a null field inside an existing config through
 * unchanged. Several methods only delegate to others, and the constants name environments, host
 * parts and country codes.
 */
package com.dalveren.szconfigurationcenter.network;

import android.text.TextUtils;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;

/**
 * @Description: 推拉sdk用户信息模块
 */
public class CommonUtilsApi {
    private static final String TAG = "CommonUtilsApi";

    public final static String ENV_STAGING = "staging";
    public final static String ENV_TEST = "test";
    public final static String ENV_UAT = "uat";
    public final static String ENV_LIVE = "live";

    /**
     * Each value ends in a dot with no top-level domain, so none is a complete host by itself.
     */
    public final static String BASE_STAGING_CONFIG_URL = "https://livetech.staging.shopee.";
    public final static String BASE_TEST_CONFIG_URL = "https://livetech.test.shopee.";
    public final static String BASE_UAT_CONFIG_URL = "https://livetech.uat.shopee.";
    public final static String BASE_LIVE_CONFIG_URL = "https://livetech.shopee.";


    /**
     * The first and last labels shared by every base URL above.
     */
    public final static String BASE_CONFIG_URL_PREFIX = "livetech";
    public final static String BASE_CONFIG_URL_SUFFIX = "shopee";

    /**
     * Upper-case codes; getAppRegion returns the config's string as is, so matching against these
     * relies on the config using the same case.
     */
    public final static String COUNTRY_BR = "BR";
    public final static String COUNTRY_SG = "SG";
    public final static String COUNTRY_TH = "TH";
    public final static String COUNTRY_VN = "VN";
    public final static String COUNTRY_MY = "MY";
    public final static String COUNTRY_ID = "ID";
    public final static String COUNTRY_PH = "PH";
    public final static String COUNTRY_TW = "TW";
    public final static String COUNTRY_HK = "HK";
    public final static String COUNTRY_MM = "MM";
    public final static String COUNTRY_IR = "IR";


    public static String getAppId() {
        String appId = "";
        AppConfig appInfo = CommonUtilsApi.getAppInfo();
        if (appInfo != null) {
            appId = appInfo.appId;
        }
        return appId;
    }

    /**
     * Returns null when the registry or its application module is missing; the getters built on it
     * check for that before reading fields.
     */
    public static AppConfig getAppInfo() {
        SdkModules moduleRegistry = SdkHelper.moduleRegistry;
        if(moduleRegistry != null && moduleRegistry.applicationModule != null)
            return moduleRegistry.applicationModule.getAppConfig();
        else
            return null;
    }

    public static String getAppRegion() {
        String region = "";
        SdkModules moduleRegistry = SdkHelper.moduleRegistry;
        if(moduleRegistry != null){
            AppApplicationModule applicationModule = moduleRegistry.applicationModule;
            if (applicationModule != null) {
                AppConfig appInfo = applicationModule.getAppConfig();
                if (appInfo != null) {
                    region = appInfo.region;
                }
            }
        }
        return region;
    }

    public static String getAppVersion() {
        String appVer = "";
        AppConfig appInfo = CommonUtilsApi.getAppInfo();
        if (appInfo != null) {
            appVer = appInfo.appVersion;
        }
        return appVer;
    }

    public static String getAppLanguage() {
        String appVer = "";
        AppConfig appInfo = CommonUtilsApi.getAppInfo();
        if (appInfo != null) {
            appVer = appInfo.language;
        }
        return appVer;
    }

    /**
     * Falls back to live only when the chain is missing; a null or empty environment in the config
     * is returned unchanged, unlike getEnv.
     */
    public static String getAppEnv() {
        String env = ENV_LIVE;
        SdkModules moduleRegistry = SdkHelper.moduleRegistry;
        if(moduleRegistry != null){
            AppApplicationModule applicationModule = moduleRegistry.applicationModule;
            if (applicationModule != null) {
                AppConfig appInfo = applicationModule.getAppConfig();
                if (appInfo != null) {
                    env = appInfo.environment;
                }
            }
        }
        return env;
    }

    /**
     * Asks the provider for a new user info object on each call and reads its token; returns ""
     * when no provider is registered.
     */
    public static String getAppToken() {
        String token = "";
        SdkModules moduleRegistry = SdkHelper.moduleRegistry;
        if (moduleRegistry != null && moduleRegistry.userInfoModule != null) {
            token = moduleRegistry.userInfoModule.createUserInfo().token;
        }
        return token;
    }


    /**
     * Returns 0 when no user info provider is registered.
     */
    public static long getUserId() {
        // Percentage rollouts bucket users by this id; for example, id 1234 lands in bucket 35
        // through (1234 % 100) + 1.
        long id = 0;
        SdkModules moduleRegistry = SdkHelper.moduleRegistry;
        if (moduleRegistry != null) {
            UserInfoProvider userInfo = moduleRegistry.userInfoModule;
            if (userInfo != null) {
                id = userInfo.createUserInfo().userId;
            }
        }
        return id;
    }

    public static String getEnv(){
        String szEnv = "live";
        AppConfig info = CommonUtilsApi.getAppInfo();

        // TextUtils.isEmpty covers both null and "", so either value becomes live, while a value
        // such as uat is kept.
        szEnv = info == null ? "live" : info.environment;
        if (TextUtils.isEmpty(szEnv)) {
            szEnv = "live";
        }
        return szEnv;
    }

    /**
     * getUid, getAppConfig, getEnvironment and getRegion only delegate, so they share the defaults
     * of the methods they call.
     */
    public static long getUid() {
        return getUserId();
    }

    public static AppConfig getAppConfig() {
        return getAppInfo();
    }

    public static String getEnvironment() {
        return getEnv();
    }

    public static String getRegion() {
        return getAppRegion();
    }

    public static String getDeviceId() {
        // Falls back to "" only without an AppConfig; a null deviceId in the config is returned as
        // null, and the next two getters behave the same way.
        AppConfig appInfo = getAppInfo();
        return appInfo != null ? appInfo.deviceId : "";
    }

    public static String getOsVersion() {
        AppConfig appInfo = getAppInfo();
        return appInfo != null ? appInfo.osVersion : "";
    }

    public static String getDeviceModel() {
        AppConfig appInfo = getAppInfo();
        return appInfo != null ? appInfo.deviceModel : "";
    }

    /**
     * The web domain the config hosts are built on ("" while the app's config is not known).
     */
    public static String getCustomHost() {
        // Also maps a null webDomain to "", unlike the device getters above.
        AppConfig appInfo = getAppInfo();
        return appInfo != null && appInfo.webDomain != null ? appInfo.webDomain : "";
    }
}
