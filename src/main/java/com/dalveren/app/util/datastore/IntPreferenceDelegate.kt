/*
 * Backs an Int property with one DataStore key through IntPreference. There is no in-memory copy,
 * so every read and write goes to the store.
 */
package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntPreferenceDelegate(
    dataStore: DataStore,
    name: String,
    defaultValue: Int,
) : ReadWriteProperty<Any, Int> {
    private val preference: IntPreference = IntPreference(dataStore, name, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        preference.setValue(value)
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Int {
        return preference.getValue()
    }
}
