/*
 * Describes one cache folder by key and resolves its path once, at construction. On the I/O
 * dispatcher it also registers a file observer when its strategy reacts to file changes. Cleaning
 * is routed through cleanIfMatch, which runs the strategy only when the trigger kind matches.
 */
package com.dalveren.luban.base.filecache.service

import android.os.FileObserver
import com.dalveren.luban.base.filecache.common.CacheFileObserver
import com.dalveren.luban.base.filecache.path.PathProvider
import com.dalveren.luban.base.filecache.strategy.CacheMode
import com.dalveren.luban.base.filecache.strategy.CleanStrategy
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

data class CacheDir(
    val key: String,
    val persist: Boolean,
    private val pathProvider: PathProvider,
    private val cleanStrategy: CleanStrategy,
) : FileCacheEntry {
    val path = pathProvider.getPath(key, persist)

    /**
     * Needs FileCacheService.init first, because ioDispatcher must already be set.
     */
    init {
        GlobalScope.launch(FileCacheService.ioDispatcher) {
            initObserver()
        }
    }

    override fun getName(): String = path

    override fun getFile(): File = File(path)

    suspend fun initObserver() {
        if (cleanStrategy.triggerType == CacheMode.OBSERVE ||
            cleanStrategy.triggerType == CacheMode.BOTH
        ) {
            val observer = CacheFileObserver(File(path), FileObserver.CREATE)
            // Each CREATE event in the folder schedules an OBSERVE clean of this folder.
            val listener: (Int, String?) -> Unit = { _, _ ->
                GlobalScope.launch(FileCacheService.ioDispatcher) {
                    cleanIfMatch(this@CacheDir, CacheMode.OBSERVE)
                }
            }
            // Watching starts with the first registered listener
            synchronized(observer.listeners) {
                observer.listeners.add(listener)
                if (observer.listeners.size == 1) {
                    observer.startWatching()
                }
            }
        }
    }

    companion object {
        /**
         * BOTH matches any kind. For example, a strategy set to OBSERVE does nothing when called
         * with FETCH, while BOTH cleans on either kind.
         */
        fun cleanIfMatch(cacheDir: CacheDir, kind: CacheMode) {
            val strategy = cacheDir.cleanStrategy
            if (strategy.triggerType == CacheMode.BOTH || strategy.triggerType == kind) {
                GlobalScope.launch(FileCacheService.ioDispatcher) {
                    strategy.clean(cacheDir.path, cacheDir.persist)
                }
            }
        }
    }
}
