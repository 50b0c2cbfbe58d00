/*
 * Wraps a DataStore for storage info, created through the registry's factory when the class is
 * constructed, so that factory must be set beforehand.
 */
package com.dalveren.diskusagemanager.datastore

import com.google.gson.Gson
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreRegistry
import com.dalveren.core.datastore.config.DataStoreConfig

class StorageInfoStore(
    baseContext: BaseContext,
    val gson: Gson = Gson()
) {
    /**
     * Throws if DataStoreRegistry.factory is still null, and the !! throws if createStore returns
     * null.
     */
    val store: DataStore =
        (DataStoreRegistry.factory ?: throw Exception("need to initialize first")).createStore(
            baseContext,
            DataStoreConfig("diskusage_manager_storage_info_store")
        )!!
}
