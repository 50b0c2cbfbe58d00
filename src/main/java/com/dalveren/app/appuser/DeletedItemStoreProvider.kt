/*
 * Creates the IdListStore2 for deleted items, backed by a data store that the DataStoreRegistry
 * factory builds under an id derived from module.keyForUser.
 */
package com.dalveren.app.appuser

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.IdListStore2
import com.dalveren.core.datastore.DataStoreRegistry
import com.dalveren.core.datastore.config.DataStoreConfig
import javax.inject.Provider

class DeletedItemStoreProvider(
    private val module: UserScope
) : Provider<IdListStore2> {
    override fun get(): IdListStore2 {
        val baseContext = ShopeeApplication.get().shopeeContext
        val id = module.keyForUser("deleted_item_store")
        // DataStoreRegistry.factory must be set before get() is called; otherwise a plain
        // Exception is thrown.
        val dataStoreProvider = DataStoreRegistry.factory
            ?: throw Exception("need to initialize first")
        // If createStore returns null, the !! raises a NullPointerException.
        val dataStore = dataStoreProvider.createStore(baseContext, DataStoreConfig(id))!!
        return IdListStore2(dataStore)
    }
}
