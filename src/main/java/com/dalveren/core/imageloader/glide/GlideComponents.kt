package com.dalveren.core.imageloader.glide

import android.content.Context
import unnamed.n0

class GlideComponents private constructor(
    private val context: Context,
) {
    private val diskCacheSize = lazy(n0.e)
    private val memoryCacheSize = lazy(n0.c)
    private val bitmapPoolSize = lazy(n0.b_4)

    private val diskCache =
        lazy {
            com.bumptech.glide.load.engine.cache.i(
                com.bumptech.glide.load.engine.cache.i.a(context),
            )
        }
    private val bitmapPool =
        lazy {
            // Every pool below takes its size from a disk cache field, so reading any of them
            // first builds the disk cache.
            val diskCacheSize = getDiskCache().a

            // A non-positive size falls back to a pool that keeps nothing.
            if (diskCacheSize > 0) {
                com.bumptech.glide.load.engine.bitmap_recycle.j(diskCacheSize)
            } else {
                com.bumptech.glide.load.engine.bitmap_recycle.e()
            }
        }
    private val arrayPool =
        lazy { com.bumptech.glide.load.engine.bitmap_recycle.i(getDiskCache().d) }
    private val memoryCache =
        lazy { com.bumptech.glide.load.engine.cache.g(getDiskCache().b) }

    fun getDiskCache() = diskCache.value

    companion object {
        @Volatile
        private var instance: GlideComponents? = null

        @JvmStatic
        fun getInstance(appContext: Context): GlideComponents {
            if (instance == null) {
                synchronized(GlideComponents::class.java) {
                    if (instance == null) {
                        // Only the first caller's context is kept; later calls get this instance
                        // whatever context they pass.
                        instance = GlideComponents(appContext)
                    }
                }
            }

            return instance!!
        }
    }
}
