package com.dalveren.addon.asyncstorage

import com.tencent.mmkv.MMKV

/**
 * The React async storage's values: the MMKV store "rn_async_storage", which the React
 * AsyncStorage module reads and writes as text.
 */
class AsyncStorage(val mmkv: MMKV) {

    /** Copies every text value of [from] in, over what is stored under the same key. */
    fun migrate(from: MMKV) {
        for (key in from.allKeys() ?: return) {
            from.decodeString(key)?.let { mmkv.encode(key, it) }
        }
    }
}
