package com.dalveren.app.react.modules.app.LRUCache;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model; the field is filled from the "key" JSON name and has no setter.
 */
public class CacheKey {
    @SerializedName("key")
    private String key;

    public final String getKey() {
        return this.key;
    }
}
