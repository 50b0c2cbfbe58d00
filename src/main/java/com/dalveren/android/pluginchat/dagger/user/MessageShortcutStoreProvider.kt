/*
 * Supplies the message shortcut store, which has one fixed name shared across users. Any old
 * shared preferences of the same name are first moved into it. A flag in the migration store
 * decides whether that move still needs to run.
 */
package com.dalveren.android.pluginchat.dagger.user

import android.content.Context
import com.dalveren.android.pluginchat.AppContext
import com.dalveren.android.pluginchat.data.store.MessageShortcutStore
import com.dalveren.android.pluginchat.helper.datastore.AppDataStore
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStoreRegistry
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.core.mmkvimpl.MmkvDataStore
import javax.inject.Provider

class MessageShortcutStoreProvider(
    @JvmField val userComponent: UserModule,
    @JvmField val contextProvider: Provider<BaseContext>,
    @JvmField val migrationDataStoreProvider: Provider<AppDataStore>
) : Provider<MessageShortcutStore> {
    override fun get(): MessageShortcutStore {
        val baseContext = contextProvider.get()
        val migrationDataStore = migrationDataStoreProvider.get().dataStore
        val factory = DataStoreRegistry.factory ?: throw Exception("need to initialize first")
        val store = factory.createStore(baseContext, DataStoreConfig("message_shortcut"))!!

        // This block runs on every get until the migration store holds true under the
        // message_shortcut key.
        if (!migrationDataStore.getBoolean("message_shortcut", false)) {
            // migrate data from shared pref
            AppContext.context.let {
                val temp =
                    it.getSharedPreferences("message_shortcut", Context.MODE_PRIVATE)
                // Empty preferences are left alone. After import they are cleared with commit,
                // which is synchronous, so a later run finds nothing to copy twice. The cast
                // throws if the factory returns a store that is not an MmkvDataStore.
                if (temp.all.isNotEmpty()) {
                    (store as MmkvDataStore).mmkv.importFromSharedPreferences(temp)
                    temp.edit().clear().commit()
                }
            }
            migrationDataStore.getAsync("message_shortcut", DataStoreValue(true))
        }

        return MessageShortcutStore(store)
    }
}
