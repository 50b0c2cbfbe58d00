package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.google.gson.reflect.TypeToken

/**
 * One value kept as JSON under a key of the DataStore; [get] gives the default until one is set.
 */
open class DataStoreItem<T>(
    dataStore: DataStore,
    key: String,
    private val defaultValue: T,
    typeToken: TypeToken<*>
) {
    private val store = TypedDataStore<T>(dataStore, key, null, typeToken)

    open fun get(): T = store.get() ?: defaultValue

    open fun set(value: T) {
        store.set(value)
    }
}

/**
 * A list kept under a key; [get] hands back a mutable copy, [set] writes it back.
 */
class DataStoreList<T>(dataStore: DataStore, key: String, typeToken: TypeToken<*>) :
    DataStoreItem<MutableList<T>>(dataStore, key, ArrayList(), typeToken) {

    override fun get(): MutableList<T> = ArrayList(super.get())

    fun clear() {
        set(ArrayList())
    }
}

/**
 * A map kept under a key, written back whole on each change.
 */
class DataStoreMap<K, V>(dataStore: DataStore, key: String, typeToken: TypeToken<*>) :
    DataStoreItem<MutableMap<K, V>>(dataStore, key, HashMap(), typeToken) {

    override fun get(): MutableMap<K, V> = HashMap(super.get())

    fun get(key: K): V? = get()[key]

    fun put(key: K, value: V) {
        val map = get()
        map[key] = value
        set(map)
    }
}
