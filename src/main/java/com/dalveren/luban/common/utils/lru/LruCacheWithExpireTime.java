/*
 * Bounded cache that evicts the least recently used key when full and can drop an entry after a
 * per-entry delay. map holds the entries, and keyQueue keeps the keys in use order with the oldest
 * at the head. get moves a hit to the tail, put evicts from the head, and RemoveExpiredTask jobs
 * on the scheduler delete entries once their delay passes. Every operation, reads included, takes
 * the write lock because get reorders the queue. Errors are logged and become null or a no-op.
 */
package com.dalveren.luban.common.utils.lru;

import com.dalveren.luban.base.logger.Logger2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LruCacheWithExpireTime<K, V> {
    public final ConcurrentHashMap<K, V> map;
    public final int maxSize;
    public final ConcurrentLinkedQueue<K> keyQueue;
    public final ScheduledExecutorService scheduler;
    public final Lock writeLock;
    public final ReadWriteLock lock;
    public final Lock readLock;

    public LruCacheWithExpireTime(final int maxSize) {
        this.lock = new ReentrantReadWriteLock();
        this.writeLock = this.lock.writeLock();
        this.readLock = this.lock.readLock();
        // Zero is accepted but stores nothing. With maxSize 0, put finds size 0 equal to 0, polls
        // an empty queue, still sees 0, and returns.
        if (maxSize < 0) {
            throw new IllegalArgumentException("Illegal max capacity: " + maxSize);
        }
        this.maxSize = maxSize;
        this.map = new ConcurrentHashMap<K, V>(maxSize);
        this.keyQueue = new ConcurrentLinkedQueue<K>();
        this.scheduler = Executors.newScheduledThreadPool(3);
    }

    /**
     * Returns null both for a miss and when the stored value cannot be told apart. A null key
     * makes ConcurrentHashMap throw, which is logged and also gives null.
     */
    public V get(final K key) {
        this.writeLock.lock();
        try {
            if (this.map.containsKey(key)) {
                try {
                    // Removing from the queue is a linear scan, so each hit costs time
                    // proportional to the number of cached keys.
                    this.keyQueue.remove(key);
                    this.keyQueue.add(key);
                } catch (Throwable t2) {
                    Logger2.logInfo("LruCacheWithExpireTime", "LruCacheWithExpireTime moveToTailOfQueue failed, " + t2.getMessage());
                }
                return this.map.get(key);
            }
            return null;
        } catch (Throwable t) {
            Logger2.logInfo("LruCacheWithExpireTime", "LruCacheWithExpireTime get failed, " + t.getMessage());
            return null;
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * An existing key is left completely unchanged: the value is not replaced, its recency is not
     * refreshed, and no new expiry is scheduled. ConcurrentHashMap rejects a null key or value,
     * and that throw is logged here.
     */
    public void put(final K key, final V value, final long expireTime) {
        this.writeLock.lock();
        try {
            addIfAbsent: {
                if (this.map.containsKey(key)) {
                    break addIfAbsent;
                }
                // Example: maxSize 2 holding a then b. Putting c polls a, removes it from the map,
                // and leaves the queue as b, c.
                if (this.map.size() == this.maxSize) {
                    try {
                        final K k = this.keyQueue.poll();
                        if (k != null) {
                            this.map.remove(k);
                        }
                    } catch (Throwable t2) {
                        Logger2.logInfo("LruCacheWithExpireTime", "LruCacheWithExpireTime removeOldestKey failed, " + t2.getMessage());
                    }
                }
                // If eviction freed no slot, for instance because the queue was empty, the new
                // entry is silently dropped.
                if (this.map.size() == this.maxSize) {
                    return;
                }
                this.keyQueue.add(key);
                this.map.put(key, value);
                // expireTime is in milliseconds, and zero or a negative value means the entry
                // never expires. The task only removes the key if it still maps to this exact
                // value object.
                if (expireTime > 0L) {
                    this.scheduler.schedule(new RemoveExpiredTask(this, key, value), expireTime, TimeUnit.MILLISECONDS);
                }
            }
        } catch (Throwable t) {
            Logger2.logInfo("LruCacheWithExpireTime", "LruCacheWithExpireTime put failed, " + t.getMessage());
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * Returns the removed value, or null if the key was absent.
     */
    public V remove(final K key) {
        this.writeLock.lock();
        try {
            if (this.map.containsKey(key)) {
                this.keyQueue.remove(key);
                return this.map.remove(key);
            }
            return null;
        } catch (Throwable t) {
            Logger2.logInfo("LruCacheWithExpireTime", "LruCacheWithExpireTime remove failed, " + t.getMessage());
            return null;
        } finally {
            this.writeLock.unlock();
        }
    }
}
