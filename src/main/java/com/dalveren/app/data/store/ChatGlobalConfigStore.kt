package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.DataStoreHelper
import com.dalveren.core.datastore.DataStore

/**
 * The chat's global config of one user, kept in the user's "chat_global_config_store" data store
 * (ChatGlobalConfigStoreProvider builds it).
 */
class ChatGlobalConfigStore(dataStore: DataStore) : DataStoreHelper(dataStore)
