package com.dalveren.app.react.modules.app.LRUCache;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class GetCacheTask implements Callable {
    public final LRUCache cache;
    public final String key;

    @Override
    public Object call() throws IOException {
        // Hashes the key exactly as PutCacheTask does and reads value index 0, the single slot
        // that task writes.
        return this.cache.getCache().get(this.cache.hashKey(this.key)).getString(0);
    }

    public GetCacheTask(LRUCache cache, String str) {
        this.cache = cache;
        this.key = str;
    }
}
