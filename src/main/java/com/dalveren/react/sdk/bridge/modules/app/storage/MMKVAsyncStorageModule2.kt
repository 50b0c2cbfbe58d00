package com.dalveren.react.sdk.bridge.modules.app.storage

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/**
 * React Native's AsyncStorage backed by MMKV: the same native calls (multiGet, multiSet,
 * multiRemove, multiMerge, clear, getAllKeys), each answering through its callback with an error
 * map or null first. Building it opens the store, so it throws when MMKV can't load.
 */
@ReactModule(name = MMKVAsyncStorageModule2.NAME)
class MMKVAsyncStorageModule2(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private val storage: MMKV = MMKV.mmkvWithID(STORE_ID)

    override fun getName(): String = NAME

    /** Answers with [[key, value or null], ...] in the order asked. */
    @ReactMethod
    fun multiGet(keys: ReadableArray?, callback: Callback) {
        if (keys == null) {
            callback.invoke(error("Invalid key"), null)
            return
        }
        val result = Arguments.createArray()
        for (i in 0 until keys.size()) {
            val key = keys.getString(i)
            val pair = Arguments.createArray()
            pair.pushString(key)
            pair.pushString(key?.let { storage.decodeString(it) })
            result.pushArray(pair)
        }
        callback.invoke(null, result)
    }

    @ReactMethod
    fun multiSet(keyValueArray: ReadableArray?, callback: Callback) {
        if (keyValueArray == null) {
            callback.invoke(error("Invalid key"))
            return
        }
        for (i in 0 until keyValueArray.size()) {
            val pair = keyValueArray.getArray(i)
            val key = pair?.getString(0)
            if (pair == null || pair.size() != 2 || key == null) {
                callback.invoke(error("Invalid key"))
                return
            }
            storage.encode(key, pair.getString(1))
        }
        callback.invoke(null)
    }

    @ReactMethod
    fun multiRemove(keys: ReadableArray?, callback: Callback) {
        if (keys == null) {
            callback.invoke(error("Invalid key"))
            return
        }
        val names = (0 until keys.size()).mapNotNull { keys.getString(it) }
        storage.removeValuesForKeys(names.toTypedArray())
        callback.invoke(null)
    }

    /** Merges each JSON object value into the stored one, nested objects key by key. */
    @ReactMethod
    fun multiMerge(keyValueArray: ReadableArray?, callback: Callback) {
        if (keyValueArray == null) {
            callback.invoke(error("Invalid key"))
            return
        }
        try {
            for (i in 0 until keyValueArray.size()) {
                val pair = keyValueArray.getArray(i)
                val key = pair?.getString(0)
                val value = pair?.getString(1)
                if (key == null || value == null) {
                    callback.invoke(error("Invalid key"))
                    return
                }
                val stored = storage.decodeString(key)
                val merged = if (stored == null) JSONObject(value) else JSONObject(stored).also { deepMerge(it, JSONObject(value)) }
                storage.encode(key, merged.toString())
            }
            callback.invoke(null)
        } catch (e: Exception) {
            callback.invoke(error(e.message ?: "Merge failed"))
        }
    }

    @ReactMethod
    fun clear(callback: Callback) {
        storage.clearAll()
        callback.invoke(null)
    }

    @ReactMethod
    fun getAllKeys(callback: Callback) {
        val keys = Arguments.createArray()
        storage.allKeys()?.forEach { keys.pushString(it) }
        callback.invoke(null, keys)
    }

    private fun deepMerge(target: JSONObject, source: JSONObject) {
        for (key in source.keys()) {
            val incoming = source.get(key)
            val existing = target.opt(key)
            if (incoming is JSONObject && existing is JSONObject) {
                deepMerge(existing, incoming)
            } else {
                target.put(key, incoming)
            }
        }
    }

    private fun error(message: String): WritableMap = Arguments.createMap().apply { putString("message", message) }

    companion object {
        const val NAME = "RNCAsyncStorage"
        private const val STORE_ID = "rn_async_storage"
    }
}
