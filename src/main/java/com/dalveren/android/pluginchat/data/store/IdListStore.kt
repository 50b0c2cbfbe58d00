/*
 * Keeps a JSON-persisted list of Long ids under the key id_list and exposes it as a set loaded on
 * first access.
 */
package com.dalveren.android.pluginchat.data.store

import com.dalveren.android.pluginchat.helper.datastore.BaseDataStore
import com.dalveren.android.pluginchat.helper.datastore.JsonDataStore
import com.dalveren.core.datastore.DataStore

class IdListStore(dataStore: DataStore) : BaseDataStore(dataStore) {
    val idJsonDataStore = JsonDataStore<List<Long>>(dataStore, KEY_SHOP_ID, "[]", IdListTypeToken())
    /**
     * Copied once on first use, so later writes through idJsonDataStore do not appear here; a null
     * read gives an empty set.
     */
    private val idSet: HashSet<Long> by lazy {
        HashSet(idJsonDataStore.get() ?: emptyList())
    }

    /**
     * Returns the same mutable set each time, so caller changes are shared but never written back
     * by this class.
     */
    fun getIds(): HashSet<Long> {
        return idSet
    }

    companion object {
        private const val KEY_SHOP_ID = "id_list"
    }
}
