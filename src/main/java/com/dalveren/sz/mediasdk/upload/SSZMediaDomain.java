package com.dalveren.sz.mediasdk.upload;

import com.dalveren.sz.mediasdk.MediaSdkEnv;

/**
 * The parts of the SDK's server hosts ("msdk." + env prefix + domain): the host app's domain, and
 * the environment prefix ("" on live, "test." and so on elsewhere).
 */
public final class SSZMediaDomain {

    private SSZMediaDomain() {
    }

    public static String getDomain() {
        return MediaSdkEnv.getWebDomain();
    }

    public static String getEnvPrefix() {
        String env = MediaSdkEnv.getEnv();
        return "live".equals(env) ? "" : env + ".";
    }
}
