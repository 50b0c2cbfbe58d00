/*
 * Each get builds a new ItemIdStore over the ChatDatabaseManager that the wrapped provider returns
 * at that moment, so any sharing depends on that provider.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.store.ItemIdStore
import javax.inject.Provider

class DatabaseManagerStoreProvider(
    @JvmField val userComponent: UserModule,
    @JvmField val databaseManagerProvider: Provider<ChatDatabaseManager>
) : Provider<ItemIdStore> {
    override fun get(): ItemIdStore {
        return ItemIdStore(databaseManagerProvider.get())
    }
}
