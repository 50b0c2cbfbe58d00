package com.dalveren.sz.mediasdk.mediautils.cache.callback;

/**
 * Follows a write into the cache: bytes written, failure, and exceptions the writer's owner may
 * take over (true: handled, the entry is kept open).
 */
public interface CacheWriteCallback {

    void onProgress(int bytes);

    void onFailure();

    boolean handleException(Exception e);
}
