package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.DataStoreHelper
import com.dalveren.core.datastore.DataStore

/**
 * What of the chat one user has loaded, kept in the user's "chat_load_status" data store
 * (ChatLoadStatusStoreProvider builds it).
 */
class ChatLoadStatusStore(dataStore: DataStore) : DataStoreHelper(dataStore)
