package com.dalveren.app.react.modules.app.LRUCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearCacheTask implements Callable<Object> {
    public final LRUCache cache;

    @Override
    public Object call() throws IOException {
        // The instance from getCache() is closed below, so any later use of this same DiskLruCache
        // instance fails.
        DiskLruCache diskCache = this.cache.getCache();
        // close the cache, then delete what is left in its directory
        diskCache.close();
        diskCache.delete();
        return Unit.INSTANCE;
    }

    public ClearCacheTask(LRUCache cache) {
        this.cache = cache;
    }
}
