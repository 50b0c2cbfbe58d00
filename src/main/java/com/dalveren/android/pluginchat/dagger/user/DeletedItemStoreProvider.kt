/*
 * Each get builds a new IdListStore over a data store whose name UserModule derives from the
 * deleted item key, so each user gets a separate store.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.store.IdListStore
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStoreRegistry
import com.dalveren.core.datastore.config.DataStoreConfig
import javax.inject.Provider

class DeletedItemStoreProvider(
    @JvmField val userComponent: UserModule,
    @JvmField val contextProvider: Provider<BaseContext>
) :
    Provider<IdListStore> {
    override fun get(): IdListStore {
        val baseContext = contextProvider.get()
        val userSuffix = userComponent.withUserSuffix("deleted_item_store")
        // Throws when DataStoreRegistry has no factory yet, and the !! checks throw if no suffixed
        // name or no store comes back.
        val factory = DataStoreRegistry.factory ?: throw Exception("need to initialize first")
        val store = factory.createStore(baseContext, DataStoreConfig(userSuffix!!))!!
        return IdListStore(store)
    }
}
