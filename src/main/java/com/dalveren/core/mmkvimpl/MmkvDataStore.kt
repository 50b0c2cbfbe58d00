/*
 * Adapts one MMKV instance to the DataStore interface, and every read, write and removal goes
 * straight to that instance. MmkvProvider builds the instance from the config the first time mmkv
 * is read. Reads take a default that is returned when the key is absent. getAsync writes a value
 * by choosing the encode overload that matches its runtime type.
 */
package com.dalveren.core.mmkvimpl

import android.os.Parcelable
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.config.DataStoreConfig
import com.tencent.mmkv.MMKV

internal class MmkvDataStore(baseContext: BaseContext, config: DataStoreConfig?) : DataStore {
    /**
     * Kotlin's default lazy mode is synchronized, so the provider runs at most once even if
     * several threads reach mmkv first.
     */
    private val mmkvLazy: Lazy<MMKV> = lazy(MmkvProvider(config))
    val mmkv: MMKV
        get() = mmkvLazy.value

    override fun getAllKeys(): Array<String>? {
        return mmkv.allKeys()
    }

    override fun getBoolean(key: String, value: Boolean): Boolean {
        return mmkv.decodeBool(key, value)
    }

    override fun getInt(key: String, value: Int): Int {
        return mmkv.decodeInt(key, value)
    }

    override fun getDouble(key: String, value: Double): Double {
        return mmkv.decodeDouble(key, value)
    }

    override fun getString(key: String, defaultVale: String): String? {
        return mmkv.decodeString(key, defaultVale)
    }

    override fun getLong(key: String): Long {
        return mmkv.decodeLong(key)
    }

    override fun getLong(key: String, value: Long): Long {
        return mmkv.decodeLong(key, value)
    }

    override fun clearAll() {
        mmkv.clearAll()
    }

    override fun <T> getAsync(key: String?, data: DataStoreValue<T>) {
        // Stores data.value under key. A null value writes nothing, and a type outside this list
        // throws.
        when (val value = data.value) {
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value)
            is String -> mmkv.encode(key, value)
            is Parcelable -> mmkv.encode(key, value)
            is ByteArray -> mmkv.encode(key, value)
            null -> {}
            else -> throw Exception("Unhandled type")
        }
    }

    override fun contains(key: String): Boolean {
        return mmkv.containsKey(key)
    }

    override fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }

    override fun getString(key: String): String? {
        return mmkv.decodeString(key)
    }
}
