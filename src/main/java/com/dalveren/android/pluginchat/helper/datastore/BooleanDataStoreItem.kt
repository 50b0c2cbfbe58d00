package com.dalveren.android.pluginchat.helper.datastore

import com.dalveren.core.datastore.DataStore

/** A switch kept under [key]; read and written through [dataStore]. */
class BooleanDataStoreItem(@JvmField val dataStore: DataStore, @JvmField val key: String)
