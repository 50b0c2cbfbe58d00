package com.dalveren.app.react.modules.app.LRUCache;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a key/data pair; a field stays null when its JSON name is absent.
 */
public final class CacheEntry {
    @SerializedName("data")
    private String data;
    @SerializedName("key")
    private String key;

    public final String getData() {
        return this.data;
    }

    public final String getKey() {
        return this.key;
    }
}
