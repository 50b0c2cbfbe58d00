package com.dalveren.sz.mediasdk.mediautils.cache.callback;

/**
 * The outcome of a cache check: the cached resource's path, or failure.
 */
public interface CacheCallback {

    void onSuccess(String path);

    void onFailure();
}
