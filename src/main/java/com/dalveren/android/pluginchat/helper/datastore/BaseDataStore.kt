package com.dalveren.android.pluginchat.helper.datastore

import com.dalveren.core.datastore.DataStore

/** A chat store kept in one key-value DataStore. */
open class BaseDataStore(@JvmField val dataStore: DataStore)
