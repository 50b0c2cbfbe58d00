/*
 * Holds one optional MMKV instance and forwards reads and typed writes to it; while mmkv is null,
 * reads return null and writes do nothing.
 */
package com.dalveren.luban.base.filecache.mmkv

import com.tencent.mmkv.MMKV

object MmkvStore {
    var mmkv: MMKV? = null

    fun getLong(key: String, defaultValue: Long): Long? {
        return mmkv?.decodeLong(key, defaultValue)
    }

    fun putValue(
            key: String,
            value: Any,
    ) {
        // Only the listed types are stored; a value of any other type is dropped without error.
        when (value) {
            is String -> mmkv?.encode(key, value)
            is Float -> mmkv?.encode(key, value)
            is Boolean -> mmkv?.encode(key, value)
            is Int -> mmkv?.encode(key, value)
            is Long -> mmkv?.encode(key, value)
            is Double -> mmkv?.encode(key, value)
            is ByteArray -> mmkv?.encode(key, value)
        }
    }
}
