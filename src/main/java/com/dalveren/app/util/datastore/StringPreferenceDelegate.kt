package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String entry of a data store under key: reads fall back to defaultValue, writes go to the store
 * (its writer is getAsync). Usable as a property delegate or through get()/set().
 */
class StringPreferenceDelegate(
    val dataStore: DataStore,
    val key: String,
    private val defaultValue: String,
) : ReadWriteProperty<Any, String> {

    fun get(): String = try {
        dataStore.getString(key, defaultValue) ?: defaultValue
    } catch (e: Exception) {
        defaultValue
    }

    fun set(value: String) {
        dataStore.getAsync(key, DataStoreValue(value))
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): String = get()

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) = set(value)
}
