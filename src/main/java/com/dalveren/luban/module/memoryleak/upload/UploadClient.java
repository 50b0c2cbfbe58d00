/*
 * Singleton holder of a shared static OkHttpClient, which is null until assigned.
 */
package com.dalveren.luban.module.memoryleak.upload;

import okhttp3.OkHttpClient;

public final class UploadClient {
    public static final UploadClient INSTANCE = new UploadClient();

    public static OkHttpClient httpClient;
}
