package com.dalveren.luban.module.image.data

import android.util.LruCache

/**
 * The images being followed, by key (URL or monitor id). Bounded, so records of images that never
 * finish are dropped oldest first.
 */
object ImageInfoCache {
    private const val MAX_SIZE = 200

    private val cache = LruCache<String, ImageInfo>(MAX_SIZE)

    @JvmStatic
    fun putImageInfo(key: String?, info: ImageInfo) {
        if (key != null) {
            cache.put(key, info)
        }
    }

    @JvmStatic
    fun getImageInfo(key: String?): ImageInfo? = key?.let { cache.get(it) }

    @JvmStatic
    fun removeImageInfo(key: String?) {
        if (key != null) {
            cache.remove(key)
        }
    }
}
