package com.dalveren.sz.mediasdk.mediautils.cache.record;

/**
 * The end of a cache trim.
 */
public interface TrimCallback {

    void onSuccess();

    void onFailed();
}
