/*
 * Gives the shared base data store behaviour a concrete class backed by a core DataStore.
 */
package com.dalveren.android.pluginchat.helper.datastore

import com.dalveren.core.datastore.DataStore

class AppDataStore(dataStore: DataStore) : BaseDataStore(dataStore)
