package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.DataStoreHelper
import com.dalveren.core.datastore.DataStore

/** The store the disk speed tester is built over. */
class DiskSpeedStore(dataStore: DataStore) : DataStoreHelper(dataStore)
