/*
 * Reads and writes one Int key of a DataStore, with a default. If getInt throws, the default is
 * returned and passed to getAsync, the same call setValue stores with.
 */
package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue

class IntPreference(
    private val dataStore: DataStore,
    private val key: String,
    private val defaultValue: Int,
) {
    fun getValue(): Int {
        var value = defaultValue
        try {
            value = dataStore.getInt(key, defaultValue)
        } catch (exception: Exception) {
            dataStore.getAsync(key, DataStoreValue(value))
        }
        return value
    }

    fun setValue(value: Int) {
        dataStore.getAsync(key, DataStoreValue(value))
    }
}
