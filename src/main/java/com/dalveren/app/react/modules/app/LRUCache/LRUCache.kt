package com.dalveren.app.react.modules.app.LRUCache

import android.content.Context
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import java.security.MessageDigest

/**
 * The disk LRU cache behind LRUCacheModule, in the app's "LRUCacheModule" folder (app_LRUCacheModule,
 * which the disk cleanup knows). Keys are stored under their MD5 hex, one value per entry.
 */
class LRUCache(context: Context) {

    private val directory: File = context.getDir("LRUCacheModule", Context.MODE_PRIVATE)
    private var diskCache: DiskLruCache? = null

    /** The open cache; opened again after removeAll closed it. */
    @Synchronized
    fun getCache(): DiskLruCache {
        val current = diskCache
        if (current != null && !current.isClosed) {
            return current
        }
        return DiskLruCache.open(directory, APP_VERSION, 1, MAX_SIZE).also { diskCache = it }
    }

    /** The entry name for a JS key; empty for an empty key. */
    fun hashKey(key: String?): String {
        if (key.isNullOrEmpty()) {
            return ""
        }
        return MessageDigest.getInstance("MD5").digest(key.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    companion object {
        private const val APP_VERSION = 1
        private const val MAX_SIZE = 10L * 1024 * 1024
    }
}
