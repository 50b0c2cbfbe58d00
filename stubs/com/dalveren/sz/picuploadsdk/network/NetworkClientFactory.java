package com.dalveren.sz.picuploadsdk.network;

import com.dalveren.sz.picuploadsdk.UploadConfig;
import com.dalveren.sz.picuploadsdk.upload.UploadNetworkWorker;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the USS slice client (an outside storage service): its HTTP client is the app's
 * upload client.
 */
public final class NetworkClientFactory {
    private NetworkClientFactory() {
    }

    public static OkHttpClient create(UploadConfig config) {
        return UploadNetworkWorker.getHttpClient();
    }
}
