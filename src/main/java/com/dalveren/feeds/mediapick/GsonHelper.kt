package com.dalveren.feeds.mediapick

import com.google.gson.Gson
import com.google.gson.JsonObject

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
