package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.BooleanPreferenceDelegate
import com.dalveren.app.util.datastore.DataStoreHelper
import com.dalveren.core.datastore.DataStore

/** The home screen's tooltip settings: whether the feed tab shows its "new" tag. */
class ToolTipConfigStore(dataStore: DataStore) : DataStoreHelper(dataStore) {
    val feedNewTag = BooleanPreferenceDelegate(dataStore, "feed_new_tag", false)
}
