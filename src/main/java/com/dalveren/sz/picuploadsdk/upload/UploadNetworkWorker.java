package com.dalveren.sz.picuploadsdk.upload;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;

import okhttp3.OkHttpClient;

/** The HTTP side of picture uploads. */
public final class UploadNetworkWorker {
    static OkHttpClient fallbackClient;

    private UploadNetworkWorker() {
    }

    /** The app's shared client (SDK network module), else one of its own. */
    public static synchronized OkHttpClient getHttpClient() {
        SdkModules modules = SdkHelper.moduleRegistry;
        if (modules != null && modules.networkModule != null && modules.networkModule.getOkHttpClient() != null) {
            return modules.networkModule.getOkHttpClient();
        }
        if (fallbackClient == null) {
            fallbackClient = new OkHttpClient();
        }
        return fallbackClient;
    }
}
