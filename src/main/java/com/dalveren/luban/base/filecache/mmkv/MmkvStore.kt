package com.dalveren.luban.base.filecache.mmkv

import com.tencent.mmkv.MMKV

object MmkvStore {
    var mmkv: MMKV? = null

    /**
     * Returns null while mmkv is unset, so callers cannot tell that apart from a stored value.
     */
    fun getLong(key: String, defaultValue: Long): Long? {
        return mmkv?.f(key, defaultValue)
    }

    /**
     * Types not listed here are dropped without error, and nothing is written while mmkv is null.
     */
    fun putValue(
            key: String,
            value: Any,
    ) {
        when (value) {
            is String -> mmkv?.p(key, value)
            is Float -> mmkv?.l(key, value)
            is Boolean -> mmkv?.r(key, value)
            is Int -> mmkv?.m(key, value)
            is Long -> mmkv?.n(key, value)
            is Double -> mmkv?.k(key, value)
            is ByteArray -> mmkv?.s(key, value)
        }
    }
}
