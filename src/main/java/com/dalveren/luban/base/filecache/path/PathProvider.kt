package com.dalveren.luban.base.filecache.path

/**
 * Where a cache folder lives: its path for a key, under persistent or cache storage.
 */
interface PathProvider {
    fun getPath(key: String, persist: Boolean): String
}
