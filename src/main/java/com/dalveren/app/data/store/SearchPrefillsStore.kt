package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.DataStoreHelper
import com.dalveren.app.util.datastore.StringPreferenceDelegate
import com.dalveren.core.datastore.DataStore

/**
 * The home search bar's prefills: the auto prefills the page last sent, kept as the JSON text of
 * their list. SearchPrefillsStoreFactory builds it over the shared "search_prefills" store.
 */
class SearchPrefillsStore(dataStore: DataStore) : DataStoreHelper(dataStore) {
    val autoPrefillItem = StringPreferenceDelegate(dataStore, "auto_prefills", "[]")
}

/** The name the search bar and its prefill manager give the store. */
typealias SearchPrefillStore = SearchPrefillsStore
