/*
 * Implements KoomModuleApi with no behavior: reporting, watching and dumping return at once, and
 * the directory and lock accessors always return null.
 */
package com.dalveren.luban.api.koom

import com.dalveren.luban.base.filecache.service.FileCacheEntry
import java.util.concurrent.locks.Lock

class KoomModuleImpl : KoomModuleApi {

    override suspend fun reportExistsData() {
    }

    override fun addWatchObject(obj: Any, key: String) {
    }

    override fun forceDump() {
    }

    override fun hprofDir(): FileCacheEntry? {
        return null
    }

    override fun outputDir(): FileCacheEntry? {
        return null
    }

    override fun fileLock(): Lock? {
        return null
    }
}
