package com.dalveren.sz.mediasdk.mediautils.cache.config;

import java.io.Serializable;

/**
 * Limits shared by all cached resource types: the size (MB) at which the cache is trimmed and the
 * share of it that is kept.
 */
public class SSZMediaCachePublicConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private float cacheCleanupThreshold;
    private float cleanupFactor;

    public float getCacheCleanupThreshold() {
        return cacheCleanupThreshold;
    }

    public void setCacheCleanupThreshold(float cacheCleanupThreshold) {
        this.cacheCleanupThreshold = cacheCleanupThreshold;
    }

    public float getCleanupFactor() {
        return cleanupFactor;
    }

    public void setCleanupFactor(float cleanupFactor) {
        this.cleanupFactor = cleanupFactor;
    }
}
