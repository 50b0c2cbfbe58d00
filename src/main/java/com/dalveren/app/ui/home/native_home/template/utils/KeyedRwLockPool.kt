/*
 * Maps each string key to a reference-counted ReentrantReadWriteLock, so callers can lock a key
 * for reading or writing. Each acquire must be paired with a release that uses the same key and
 * read flag. The bookkeeping runs under the object's own monitor, while the blocking lock call
 * happens after that monitor is left, so a caller waiting on one key does not stall acquires and
 * releases of other keys.
 */
package com.dalveren.app.ui.home.native_home.template.utils

import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

// Per-key read/write locks; released entries are recycled through a small pool
class KeyedRwLockPool {
    private val lockEntries: ConcurrentHashMap<String, LockEntry?> = ConcurrentHashMap()
    private val entryPool: LockEntryPool = LockEntryPool()

    class LockEntryPool {
        val freeEntries: Queue<LockEntry?> = ArrayDeque()
    }

    class LockEntry {
        val rwLock: ReentrantReadWriteLock = ReentrantReadWriteLock()
        var refCount: Int = 0
    }

    fun acquire(key: String, read: Boolean = false) {
        val entry = synchronized(this) {
            var entry = lockEntries.get(key)
            if (entry == null) {
                entry = synchronized(entryPool.freeEntries) {
                    entryPool.freeEntries.poll()
                } ?: LockEntry()
                lockEntries[key] = entry
            }
            // The count includes callers still waiting for the lock, so the entry stays mapped
            // until every acquirer has released.
            entry.refCount++
            entry
        }
        if (read) {
            entry.rwLock.readLock().lock()
        } else {
            entry.rwLock.writeLock().lock()
        }
    }

    fun release(key: String, read: Boolean = false) {
        val entry = synchronized(this) {
            val entry = lockEntries.get(key)
            if (entry != null) {
                entry.refCount--
                if (entry.refCount == 0) {
                    val lock = lockEntries.remove(key)
                    if (lock != null) {
                        synchronized(entryPool.freeEntries) {
                            // At most 20 spare entries are kept, and any beyond that are left for
                            // garbage collection.
                            if (entryPool.freeEntries.size < 20) {
                                entryPool.freeEntries.offer(lock)
                            }
                        }
                    }
                }
            }
            entry
        }
        entry?.apply {
            if (read) {
                entry.rwLock.readLock().unlock()
            } else {
                entry.rwLock.writeLock().unlock()
            }
        }
    }
}
