/*
 * Acts as an UploadCallback whose only effect comes on success, where a returned
 * SSZMediaCacheConfig is handed to the SSZMediaCacheManager singleton to be saved.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.util.videoupload.UploadCallback;

public class CacheConfigUploadListener implements UploadCallback {

    public CacheConfigUploadListener(SSZMediaActivity activity) {
    }

    @Override
    public void onSuccess(Object object, String url) {
        // Null and any other result type are ignored, and the url argument plays no part.
        if (object != null && object instanceof SSZMediaCacheConfig) {
            SSZMediaCacheConfig cacheConfig = (SSZMediaCacheConfig) object;
            SSZMediaCacheManager.getInstance().saveConfig(cacheConfig);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }
}
