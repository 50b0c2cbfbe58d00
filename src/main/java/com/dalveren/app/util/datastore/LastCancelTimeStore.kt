package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore

/**
 * A text value kept under a name of the DataStore that may be absent: load() gives defaultValue
 * (which may be null) while nothing is stored. Its owner writes through dataStore under name.
 */
class LastCancelTimeStore(
    @JvmField val dataStore: DataStore,
    @JvmField val name: String,
    private val defaultValue: String?,
) {
    fun load(): String? = dataStore.getString(name) ?: defaultValue
}
