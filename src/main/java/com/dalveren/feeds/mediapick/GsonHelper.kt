package com.dalveren.feeds.mediapick

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * Gson helpers of the media picker.
 */
object GsonHelper {
    /**
     * The object's JSON tree as a JsonObject, written by the given Gson.
     */
    @JvmStatic
    fun toJsonObject(gson: Gson, value: Any?): JsonObject = gson.toJsonTree(value).asJsonObject
}

/**
 * The value that the JSON text json holds, read by this Gson as T.
 */
inline fun <reified T> Gson.fromJsonString(json: String): T = fromJson(json, object : TypeToken<T>() {}.type)
