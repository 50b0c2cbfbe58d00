package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore

/**
 * A store whose values live in one DataStore.
 */
open class BaseDataStore(@JvmField val dataStore: DataStore)
