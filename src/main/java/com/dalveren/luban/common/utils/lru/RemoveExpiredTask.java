package com.dalveren.luban.common.utils.lru;

import com.dalveren.luban.base.logger.Logger2;

/**
 * Scheduled by put to drop one key once its expire time passes. A failure is logged and not
 * rethrown.
 */
public final class RemoveExpiredTask implements Runnable {
    public final LruCacheWithExpireTime cache;
    public final Object key;

    public RemoveExpiredTask(LruCacheWithExpireTime lruCacheWithExpireTime, Object obj) {
        this.cache = lruCacheWithExpireTime;
        this.key = obj;
    }

    @Override
    public final void run() {
        try {
            this.cache.map.remove(this.key);
            this.cache.keyQueue.remove(this.key);
        } catch (Throwable t) {
            Logger2.logInfo("LruCacheWithExpireTime", "LruCacheWithExpireTime removeAfterExpireTime failed, " + t.getMessage());
        }
    }
}
