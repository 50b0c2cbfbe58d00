package com.dalveren.sz.mediasdk.mediautils.cache.config;

import java.io.Serializable;

/**
 * The media cache's settings, saved in the cache folder ("cache_config") and replaced by the
 * remote config when one arrives.
 */
public class SSZMediaCacheConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private SSZMediaCachePublicConfig publicConfig = new SSZMediaCachePublicConfig();
    private SSZMediaCacheBusinessConfig businessConfig = new SSZMediaCacheBusinessConfig();

    public SSZMediaCachePublicConfig getPublicConfig() {
        return publicConfig;
    }

    public void setPublicConfig(SSZMediaCachePublicConfig publicConfig) {
        this.publicConfig = publicConfig;
    }

    public SSZMediaCacheBusinessConfig getBusinessConfig() {
        return businessConfig;
    }

    public void setBusinessConfig(SSZMediaCacheBusinessConfig businessConfig) {
        this.businessConfig = businessConfig;
    }

    public float getCacheCleanupThreshold() {
        return publicConfig != null ? publicConfig.getCacheCleanupThreshold() : 0f;
    }

    public float getCleanupFactor() {
        return publicConfig != null ? publicConfig.getCleanupFactor() : 0f;
    }
}
