package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.core.datastore.DataStore

/**
 * The signed-in user's search keywords, kept in their own data store ("search_keyword"; see
 * SearchKeywordsStoreProvider).
 */
class SearchKeywordsStore(dataStore: DataStore) : BaseDataStore(dataStore)
