package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.BooleanPreferenceDelegate
import com.dalveren.app.util.datastore.DataStoreItem
import com.dalveren.app.util.datastore.StringPreferenceDelegate
import com.dalveren.core.datastore.DataStore
import com.google.gson.reflect.TypeToken

/**
 * The account notice the chat screen caches: when it was last fetched (ms), its data and its
 * flag; the screen fetches it again when any of them is missing or it is a day old.
 */
class UserAccountStore(dataStore: DataStore) {
    val lastFetchTime = DataStoreItem(dataStore, "user_account_last_fetch_time", 0L, object : TypeToken<Long>() {})
    val cachedData = StringPreferenceDelegate(dataStore, "user_account_cached_data", "")
    val cachedFlag = BooleanPreferenceDelegate(dataStore, "user_account_cached_flag", false)
}
