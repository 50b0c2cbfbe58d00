package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A string kept under a key of the DataStore, read or written directly or as a delegated property.
 */
class StringPreferenceDelegate(
    @JvmField val dataStore: DataStore,
    @JvmField val key: String,
    private val defaultValue: String,
) : ReadWriteProperty<Any, String> {

    fun get(): String = dataStore.getString(key, defaultValue) ?: defaultValue

    fun set(value: String) {
        dataStore.getAsync(key, DataStoreValue(value))
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): String = get()

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) = set(value)
}
