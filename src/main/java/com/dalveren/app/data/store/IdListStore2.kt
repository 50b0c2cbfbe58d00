/*
 * Collects a set of Long ids and saves it as a JSON list under "id_list". The in-memory set loads
 * once from the saved list on first use. Each addIds merges into that set and writes the whole set
 * back, so duplicates are dropped and order is not kept.
 */
package com.dalveren.app.data.store

import com.google.gson.reflect.TypeToken
import com.dalveren.app.util.datastore.DataStoreHelper
import com.dalveren.app.util.datastore.TypedDataStore
import com.dalveren.core.datastore.DataStore

class IdListStore2(dataStore: DataStore) : DataStoreHelper(dataStore) {
    private val idListPref =
        TypedDataStore<List<Long>>(dataStore, "id_list", "[]", object : TypeToken<List<Long>>() {})

    private val idSet: HashSet<Long> by lazy {
        (idListPref.get() ?: emptyList()).toHashSet()
    }

    @Synchronized
    fun addIds(ids: List<Long>) {
        if (ids.isEmpty()) return
        idSet.addAll(ids)
        idListPref.set(idSet.toList())
    }
}
