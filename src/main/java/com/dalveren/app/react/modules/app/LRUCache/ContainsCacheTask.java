package com.dalveren.app.react.modules.app.LRUCache;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ContainsCacheTask implements Callable<Object> {
    public final LRUCache cache;
    public final String key;

    // Removes the cached entry for the key; false when the hashed key is empty.
    @Override
    public final Object call() throws IOException {
        // Same hashing as put and get, so the entry removed is the one PutCacheTask wrote for this
        // key.
        String hashKey = this.cache.hashKey(this.key);
        if (TextUtils.isEmpty(hashKey)) {
            return Boolean.FALSE;
        }
        // The result comes from remove(): true only if an entry existed.
        return Boolean.valueOf(this.cache.getCache().remove(hashKey));
    }

    public ContainsCacheTask(LRUCache cache, String str) {
        this.cache = cache;
        this.key = str;
    }
}
