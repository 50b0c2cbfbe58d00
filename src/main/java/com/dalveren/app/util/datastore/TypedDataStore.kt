package com.dalveren.app.util.datastore

import com.dalveren.app.web.WebRegister
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * One value of type T kept as JSON under a key of a DataStore. Until something is written, get()
 * answers the default: a JSON text (such as "[]") is parsed, any other default is returned as is.
 */
class TypedDataStore<T>(
    private val dataStore: DataStore,
    private val key: String,
    private val defaultValue: Any?,
    private val typeToken: TypeToken<*>
) {

    fun get(): T? {
        val json = dataStore.getString(key)
        if (json == null) {
            return if (defaultValue is String) parse(defaultValue) else cast(defaultValue)
        }
        return try {
            parse(json)
        } catch (e: JsonParseException) {
            if (defaultValue is String) parse(defaultValue) else cast(defaultValue)
        }
    }

    fun set(value: T) {
        dataStore.getAsync(key, DataStoreValue(WebRegister.GSON.toJson(value)))
    }

    /** Drops the stored value; get() answers the default again. */
    fun clear() {
        dataStore.remove(key)
    }

    private fun parse(json: String): T? = WebRegister.GSON.fromJson<T>(json, typeToken.type)

    @Suppress("UNCHECKED_CAST")
    private fun cast(value: Any?): T? = value as T?
}
