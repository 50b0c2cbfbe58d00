package com.dalveren.android.pluginchat.helper.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.navigator.JsonHolder
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * One value of type T kept as JSON under [key]. Until something is written, or when the stored
 * text can't be read, get() parses [defaultJson].
 */
class JsonDataStore<T>(
    private val dataStore: DataStore,
    private val key: String,
    private val defaultJson: String,
    private val typeToken: TypeToken<*>
) {

    fun get(): T? {
        val json = dataStore.getString(key) ?: return parse(defaultJson)
        return try {
            parse(json)
        } catch (e: JsonParseException) {
            parse(defaultJson)
        }
    }

    fun set(value: T) {
        dataStore.getAsync(key, DataStoreValue(JsonHolder.gson.toJson(value)))
    }

    private fun parse(json: String): T? = JsonHolder.gson.fromJson<T>(json, typeToken.type)
}
