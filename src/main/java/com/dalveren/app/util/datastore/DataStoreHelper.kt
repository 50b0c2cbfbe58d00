package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore

/**
 * Base of the stores that keep their values in one DataStore: holds that store for the typed
 * preferences the subclasses build over it.
 */
open class DataStoreHelper(@JvmField val dataStore: DataStore)
