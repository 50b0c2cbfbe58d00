package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A boolean kept under a key of the DataStore, read or written directly or as a delegated property.
 */
class BooleanPreferenceDelegate(
    @JvmField val dataStore: DataStore,
    @JvmField val key: String,
    private val defaultValue: Boolean,
) : ReadWriteProperty<Any, Boolean> {

    fun get(): Boolean = dataStore.getBoolean(key, defaultValue)

    fun set(value: Boolean) {
        dataStore.getAsync(key, DataStoreValue(value))
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = get()

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) = set(value)
}
