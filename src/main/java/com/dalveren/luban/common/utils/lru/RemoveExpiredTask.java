package com.dalveren.luban.common.utils.lru;

import com.dalveren.luban.base.logger.Logger2;

/**
 * Scheduled by put to drop one entry once its expire time passes. A failure is logged and not
 * rethrown.
 */
public final class RemoveExpiredTask implements Runnable {
    public final LruCacheWithExpireTime cache;
    public final Object key;
    public final Object value;

    public RemoveExpiredTask(LruCacheWithExpireTime lruCacheWithExpireTime, Object obj, Object value) {
        this.cache = lruCacheWithExpireTime;
        this.key = obj;
        this.value = value;
    }

    @Override
    public final void run() {
        this.cache.writeLock.lock();
        try {
            // Only the entry this task was scheduled for: the key may since have been re-put.
            if (this.cache.map.get(this.key) == this.value) {
                this.cache.map.remove(this.key);
                this.cache.keyQueue.remove(this.key);
            }
        } catch (Throwable t) {
            Logger2.logInfo("LruCacheWithExpireTime", "LruCacheWithExpireTime removeAfterExpireTime failed, " + t.getMessage());
        } finally {
            this.cache.writeLock.unlock();
        }
    }
}
