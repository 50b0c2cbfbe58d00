/*
 * Each get builds a new ItemDetailStore from the database manager and from a data store whose name
 * UserModule derives from the item id key, which makes that store per user. Both providers are
 * read before the factory check, which throws if DataStoreRegistry is not set up.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.store.ItemDetailStore
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStoreRegistry
import com.dalveren.core.datastore.config.DataStoreConfig
import javax.inject.Provider

class ItemIdStoreProvider(
    @JvmField val userComponent: UserModule,
    @JvmField val databaseManagerProvider: Provider<ChatDatabaseManager>,
    @JvmField val contextProvider: Provider<BaseContext>
) : Provider<ItemDetailStore> {
    override fun get(): ItemDetailStore {
        val databaseManager = databaseManagerProvider.get()
        val baseContext = contextProvider.get()
        val userSuffix = userComponent.withUserSuffix("item_id_store")
        val factory = DataStoreRegistry.factory ?: throw Exception("need to initialize first")
        val store = factory.createStore(baseContext, DataStoreConfig(userSuffix!!))!!
        return ItemDetailStore(databaseManager, store)
    }
}
