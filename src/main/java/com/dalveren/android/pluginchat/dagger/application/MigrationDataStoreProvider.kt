/*
 * Supplies an AppDataStore over one fixed migration store that is not per user; it throws if
 * DataStoreRegistry has no factory yet or if the factory returns no store.
 */
package com.dalveren.android.pluginchat.dagger.application

import com.dalveren.core.datastore.DataStoreRegistry
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.android.pluginchat.helper.datastore.AppDataStore
import javax.inject.Provider

class MigrationDataStoreProvider(@JvmField val module: ApplicationModule) : Provider<AppDataStore> {
    override fun get(): AppDataStore {
        val factory = DataStoreRegistry.factory ?: throw Exception("need to initialize first")
        val store = factory.createStore(module.baseContext, DataStoreConfig("chat_datastore_migration_store"))!!
        return AppDataStore(store)
    }
}
