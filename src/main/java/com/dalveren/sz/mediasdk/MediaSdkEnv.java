package com.dalveren.sz.mediasdk;

import android.text.TextUtils;

import java.util.Locale;

/**
 * The environment ("live", "test", ...) and region the SDK's config and resource hosts are picked
 * by. The host sets them at start from its app config; until then the live environment and the
 * device's country are used.
 */
public final class MediaSdkEnv {

    private static volatile String env = "live";
    private static volatile String region;

    private MediaSdkEnv() {
    }

    public static void init(String environment, String appRegion) {
        if (!TextUtils.isEmpty(environment)) {
            env = environment.toLowerCase(Locale.ROOT);
        }
        if (!TextUtils.isEmpty(appRegion)) {
            region = appRegion.toLowerCase(Locale.ROOT);
        }
    }

    public static String getEnv() {
        return env;
    }

    public static String getRegion() {
        String r = region;
        return r != null ? r : Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
    }
}
