/*
 * Supplies the MMKV instance for a data store: the default instance when config is null, otherwise
 * a single-process instance opened with the config's name, cipher key and root path.
 */
package com.dalveren.core.mmkvimpl

import com.dalveren.core.datastore.config.DataStoreConfig
import com.tencent.mmkv.MMKV

class MmkvProvider(private val config: DataStoreConfig?) : () -> MMKV {
    override fun invoke(): MMKV {
        return if (config == null) {
            MMKV.defaultMMKV()
        } else {
            MMKV.mmkvWithID(config.name, MMKV.SINGLE_PROCESS_MODE, config.cipherConfig?.key, config.rootPath)!!
        }
    }
}
