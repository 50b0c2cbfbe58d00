package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A Boolean entry of a data store under key: reads fall back to defaultValue, writes go to the
 * store (its writer is getAsync). Usable as a property delegate or through get()/set().
 */
class BooleanPreferenceDelegate(
    val dataStore: DataStore,
    val key: String,
    private val defaultValue: Boolean,
) : ReadWriteProperty<Any, Boolean> {

    fun get(): Boolean = try {
        dataStore.getBoolean(key, defaultValue)
    } catch (e: Exception) {
        defaultValue
    }

    fun set(value: Boolean) {
        dataStore.getAsync(key, DataStoreValue(value))
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = get()

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) = set(value)
}
