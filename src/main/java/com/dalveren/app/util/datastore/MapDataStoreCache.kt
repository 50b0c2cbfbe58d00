/*
 * Keeps a map-valued TypedDataStore in memory, loading it on first use. getMap hands out a copy,
 * so callers' edits never touch the cache. put writes an updated copy to storage and then replaces
 * the cache.
 */
package com.dalveren.app.util.datastore

class MapDataStoreCache<K, V>(private val dataStore: TypedDataStore<Map<K, V>>) {
    private var cache: Map<K, V>? = null

    private fun loadCacheIfNeed(): Map<K, V> {
        if (this.cache == null) {
            val loadedCache = dataStore.get()

            this.cache = loadedCache
        }
        return this.cache!!
    }

    fun lookup(key: K): V? {
        return this.loadCacheIfNeed().get(key)
    }

    fun getMap(): MutableMap<K, V> {
        return this.loadCacheIfNeed().toMutableMap()
    }

    fun put(key: K, value: V) {
        val cache = this.getMap()

        cache.let {
            it[key] = value
            dataStore.set(it)
            this.cache = it
        }
    }
}
