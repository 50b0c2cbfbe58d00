/*
 * Creates MMKV-backed stores and initializes MMKV from the Android context before the first store
 * is made. Each call returns a new MmkvDataStore, which opens its MMKV instance lazily.
 */
package com.dalveren.core.mmkvimpl

import android.content.Context
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.StoreFactory
import com.dalveren.core.datastore.config.DataStoreConfig
import com.tencent.mmkv.MMKV
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Factory entry for initialize MMKVStorages instance by configuration.
 */
class MmkvStoreFactory(val context: Context) : StoreFactory {
    val initialized = AtomicBoolean(false)
    override fun createStore(baseContext: BaseContext, instanceConfig: DataStoreConfig): DataStore {
        // After the first call the flag skips this check, and initialize runs only when MMKV has
        // no root dir yet.
        if (!initialized.get()) {
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(context)
            }
            initialized.set(true)
        }
        return MmkvDataStore(baseContext, instanceConfig)
    }
}
