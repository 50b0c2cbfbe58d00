package com.dalveren.core.datastore

import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.config.DataStoreConfig

/** Opens the DataStore that a config names. */
interface StoreFactory {
    fun createStore(baseContext: BaseContext, config: DataStoreConfig): DataStore?
}
