package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.DataStoreHelper
import com.dalveren.app.util.datastore.StringPreferenceDelegate
import com.dalveren.core.datastore.DataStore

/**
 * The home search bar's prefills: the auto prefills the page last sent, kept as the JSON text of
 * their list.
 */
class SearchPrefillStore(dataStore: DataStore) : DataStoreHelper(dataStore) {
    val autoPrefillItem = StringPreferenceDelegate(dataStore, "auto_prefills", "[]")
}
