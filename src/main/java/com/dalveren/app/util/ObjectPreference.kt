package com.dalveren.app.util

import android.content.SharedPreferences
import com.dalveren.app.web.WebRegister
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
 * One value of type T kept as JSON under a key of SharedPreferences; until something is written,
 * get() answers the default JSON text parsed.
 */
class ObjectPreference<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultJson: String,
    private val typeToken: TypeToken<T>
) {

    fun get(): T {
        val json = preferences.getString(key, null) ?: return parse(defaultJson)
        return try {
            parse(json)
        } catch (e: JsonParseException) {
            parse(defaultJson)
        }
    }

    fun set(value: T) {
        preferences.edit().putString(key, WebRegister.GSON.toJson(value)).apply()
    }

    private fun parse(json: String): T = WebRegister.GSON.fromJson(json, typeToken.type)
}
