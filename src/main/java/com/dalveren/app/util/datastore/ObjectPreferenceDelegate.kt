/*
 * Backs a property of any type with one DataStore key through TypedDataStore, which uses the
 * TypeToken to describe T. Writes go to storage first and then to the in-memory copy. A read loads
 * the value once, but a null result is not kept and is loaded again on every read.
 */
package com.dalveren.app.util.datastore

import com.google.gson.reflect.TypeToken
import com.dalveren.app.web.WebRegister
import com.dalveren.core.datastore.DataStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObjectPreferenceDelegate<T>(
    dataStore: DataStore,
    name: String,
    typeToken: TypeToken<*>,
    defaultValue: T,
) :
    ReadWriteProperty<Any, T> {
    private val store: TypedDataStore<T> =
        TypedDataStore<T>(
            dataStore, name, defaultValue, typeToken
        )
    private var cachedValue: T? = null

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        store.set(value)
        cachedValue = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        if (cachedValue == null) cachedValue = store.get()
        return cachedValue as T
    }
}
