/*
 * Creates a named DataStore and, once per name, moves the SharedPreferences file of the same name
 * into it.
 */
package com.dalveren.app.util.datastore

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreRegistry
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.core.mmkvimpl.MmkvDataStore

object DataStoreFactory {
    @JvmStatic
    fun createDataStore(
        baseContext: BaseContext,
        dataStoreName: String,
        migrationDataStore: DataStoreManager,
    ): DataStore {
        val storeFactory = DataStoreRegistry.factory ?: throw Exception("need to initialize first")

        val dataStore = storeFactory.createStore(baseContext, DataStoreConfig(dataStoreName))!!

        // The migration flag lives in a separate store, keyed by this store's name. The
        // preferences are cleared only after the import and the flag is set last, so an
        // interrupted run imports again.
        val hasMigrated = migrationDataStore.mDataStore.getBoolean(dataStoreName, false)

        if (!hasMigrated) {
            val sp = ShopeeApplication.getSharedPreferences(dataStoreName)

            // The cast requires the registry factory to produce an MmkvDataStore; any other
            // implementation throws here.
            val mmkv = (dataStore as MmkvDataStore).mmkv
            mmkv.importFromSharedPreferences(sp)
            sp.edit().clear().commit()
            migrationDataStore.mDataStore.getAsync(dataStoreName, DataStoreValue(true))
        }

        return dataStore
    }
}
