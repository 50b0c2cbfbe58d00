/*
 * Each get builds a new ModelDetailStore over the ChatDatabaseManager that the wrapped provider
 * returns at that moment, so any sharing depends on that provider.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager
import com.dalveren.android.pluginchat.data.store.ModelDetailStore
import javax.inject.Provider

class DatabaseOnlyStoreProvider(
    @JvmField val userComponent: UserModule,
    @JvmField val databaseManagerProvider: Provider<ChatDatabaseManager>
) : Provider<ModelDetailStore> {
    override fun get(): ModelDetailStore {
        return ModelDetailStore(databaseManagerProvider.get())
    }
}
