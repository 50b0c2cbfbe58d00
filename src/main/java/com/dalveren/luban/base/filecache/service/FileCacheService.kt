/*
 * Process-wide registry of cache folders keyed by name, which must be started with init before
 * getOrCreate is used. init stores the application context and dispatcher that the path provider
 * and the cache folders read. getOrCreate returns one shared entry per key and schedules a
 * fetch-triggered clean on every call.
 */
package com.dalveren.luban.base.filecache.service

import android.content.Context
import com.dalveren.luban.base.filecache.path.PathProvider
import com.dalveren.luban.base.filecache.path.PathProviders
import com.dalveren.luban.base.filecache.strategy.CacheMode
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.filecache.strategy.CleanStrategy
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object FileCacheService {
    @Volatile
    private var started = false

    /** Logs file open, write and close failures of the cache helpers when true. */
    @JvmField
    var debugEnabled = false

    @Volatile
    private var initialized = false
        private set

    lateinit var appContext: Context
        private set

    lateinit var ioDispatcher: CoroutineDispatcher
        private set

    private val cache: ConcurrentHashMap<String, CacheDir> by lazy { ConcurrentHashMap() }

    /** Starts the service once: cache folders are made and cleaned on [dispatcher]. */
    @Synchronized
    fun init(context: Context, dispatcher: CoroutineDispatcher) {
        // Later calls are ignored, so the first context and dispatcher stay in place.
        if (started) {
            return
        }
        started = true
        // Falls back to the given context when it has no application context.
        appContext = context.applicationContext ?: context
        ioDispatcher = dispatcher
        initialized = true
    }

    fun getOrCreate(
        key: String,
        persist: Boolean = false,
        pathProvider: PathProvider = PathProviders.DEFAULT,
        cleanStrategy: CleanStrategy = CleanStrategies.TEN_MB,
    ): FileCacheEntry {
        if (!initialized) {
            throw RuntimeException("Please init FileCacheService first!")
        }
        // The first call for a key fixes its settings; later calls with other persist, provider or
        // strategy values still get that first entry.
        val file =
            cache.getOrPut(key) {
                CacheDir(key, persist, pathProvider, cleanStrategy)
            }
        GlobalScope.launch(ioDispatcher) {
            CacheDir.cleanIfMatch(file, CacheMode.FETCH)
        }
        return file
    }
}
