package com.dalveren.sz.mediasdk;

import android.text.TextUtils;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;

import java.util.Locale;

/**
 * The environment ("live", "test", ...) and region the SDK's config and resource hosts are picked
 * by, read from the host's app config; without one, the live environment and the device's country
 * are used.
 */
public final class MediaSdkEnv {

    private MediaSdkEnv() {
    }

    public static String getEnv() {
        AppConfig config = appConfig();
        String env = config != null ? config.environment : null;
        return TextUtils.isEmpty(env) ? "live" : env.toLowerCase(Locale.ROOT);
    }

    public static String getRegion() {
        AppConfig config = appConfig();
        String region = config != null ? config.region : null;
        if (TextUtils.isEmpty(region)) {
            region = Locale.getDefault().getCountry();
        }
        return region.toLowerCase(Locale.ROOT);
    }

    /** The host app's web domain without scheme or "www." (e.g. "example.com"), or "". */
    public static String getWebDomain() {
        AppConfig config = appConfig();
        String domain = config != null ? config.webDomain : null;
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        domain = domain.replaceFirst("^[a-zA-Z]+://", "");
        if (domain.startsWith("www.")) {
            domain = domain.substring(4);
        }
        int slash = domain.indexOf('/');
        return slash >= 0 ? domain.substring(0, slash) : domain;
    }

    private static AppConfig appConfig() {
        SdkModules modules = SdkHelper.moduleRegistry;
        return modules != null && modules.applicationModule != null
                ? modules.applicationModule.getAppConfig() : null;
    }
}
