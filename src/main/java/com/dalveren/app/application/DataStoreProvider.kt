/*
 * Builds a new DataStoreManager on each get(), wrapping a store that the registry factory creates
 * from the application context.
 */
package com.dalveren.app.application

import com.dalveren.app.util.datastore.DataStoreManager
import com.dalveren.core.datastore.DataStoreRegistry
import com.dalveren.core.datastore.config.DataStoreConfig
import javax.inject.Provider

class DataStoreProvider(private val component: AppComponent):
    Provider<DataStoreManager> {
    override fun get(): DataStoreManager {
        val context = component.application.shopeeContext
        // DataStoreRegistry.factory must be set before get() runs; while it is null a plain
        // Exception is thrown.
        val factory = DataStoreRegistry.factory ?: throw Exception("need to initialize first")
        val dataStore = factory.createStore(context, DataStoreConfig("datastore_migration_store"))!!
        return DataStoreManager(dataStore)
    }

}
