package com.dalveren.szconfigurationcenter.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Player SDK settings: the player cache sizes (MB) and the extension fields.
 */
public class SSZPlaySdkModel {
    @SerializedName("cache_config")
    private CacheConfig cacheConfig;
    @SerializedName("extend")
    private SSZPlaySdkExtendModel extend;

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public SSZPlaySdkExtendModel getExtend() {
        return extend;
    }

    public static class CacheConfig {
        @SerializedName("cache_size")
        private int cacheSize;
        @SerializedName("fragment_size")
        private int fragmentSize;

        public int getCacheSize() {
            return cacheSize;
        }

        public int getFragmentSize() {
            return fragmentSize;
        }
    }
}
