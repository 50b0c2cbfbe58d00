/*
 * Holds Glide's executors, pools and memory cache once per process, each built lazily on first
 * read. One MemorySizeCalculator, kept in diskCache and returned by getDiskCache, sizes the bitmap
 * pool, array pool and memory cache, so all three share one calculation. getInstance creates the
 * single instance with double-checked locking.
 */
package com.dalveren.core.imageloader.glide

import android.content.Context
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.engine.executor.GlideExecutor

class GlideComponents private constructor(
    private val context: Context,
) {
    // The loaders' shared executors: source, disk cache and animation.
    val diskCacheSize = lazy { GlideExecutor.newSourceExecutor() }
    val memoryCacheSize = lazy { GlideExecutor.newDiskCacheExecutor() }
    val bitmapPoolSize = lazy { GlideExecutor.newAnimationExecutor() }

    /**
     * Holds the MemorySizeCalculator that every size below reads. The default synchronized mode of
     * lazy builds it once even when several threads read it first at the same time.
     */
    private val diskCache =
        lazy {
            MemorySizeCalculator.Builder(context).build()
        }
    val bitmapPool =
        lazy {
            val diskCacheSize = getDiskCache().bitmapPoolSize

            // A non-positive size falls back to a pool that keeps nothing.
            if (diskCacheSize > 0) {
                LruBitmapPool(diskCacheSize.toLong())
            } else {
                BitmapPoolAdapter()
            }
        }
    val arrayPool =
        lazy { LruArrayPool(getDiskCache().arrayPoolSizeInBytes) }
    val memoryCache =
        lazy { LruResourceCache(getDiskCache().memoryCacheSize.toLong()) }

    fun getDiskCache() = diskCache.value

    companion object {
        @Volatile
        private var instance: GlideComponents? = null

        @JvmStatic
        fun getInstance(appContext: Context): GlideComponents {
            // The unlocked check skips locking once the instance is set. @Volatile makes the write
            // visible to other threads, and the second check inside the lock stops two racing
            // callers from each creating one.
            if (instance == null) {
                synchronized(GlideComponents::class.java) {
                    if (instance == null) {
                        // Only the first caller's context is kept, and later calls ignore their
                        // argument.
                        instance = GlideComponents(appContext)
                    }
                }
            }

            return instance!!
        }
    }
}
